package com.xiaomi.ad.common.util;

/**
 * Time units.
 */
public class m {
    /** Milliseconds in a second. */
    public static final int a = 1000;
}
