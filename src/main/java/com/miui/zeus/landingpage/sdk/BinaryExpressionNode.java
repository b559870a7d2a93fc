/*
 * Base for two-operand expression nodes. The operator is fixed when the node is built, while left
 * and right are public fields the caller must set before describing or evaluating.
 */
package com.miui.zeus.landingpage.sdk;

import com.bytedance.adsdk.e.bf.d.bf;

/**
 * An expression node of one operator over two operands, which the caller sets.
 */
public abstract class BinaryExpressionNode implements ExpressionNode {
    public final bf operator;
    public ExpressionNode left;
    public ExpressionNode right;

    public BinaryExpressionNode(bf operator) {
        this.operator = operator;
    }

    /** The expression as text: (left op right). */
    public String describe() {
        // An unset operand prints as null, for example "(null || user.coupons)".
        return "(" + left + " " + operator.text + " " + right + ")";
    }
}
