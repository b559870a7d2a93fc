/*
 * Binary operators, each holding the text describe prints between its operands.
 */
package com.bytedance.adsdk.e.bf.d;

/**
 * Binary operators of expressions, each with its text.
 */
public enum bf {
    /** Logical or. */
    tg("||");

    public final String text;

    bf(String text) {
        this.text = text;
    }
}
