/*
 * Evaluates a logical OR of its two child expressions and returns a Boolean, using
 * ValueUtils.isTrue to judge each side.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.Map;

import org.json.JSONObject;

public class LogicalOrNode extends BinaryExpressionNode {
    public LogicalOrNode() {
        super(com.bytedance.adsdk.e.bf.d.bf.tg);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> dynamicData) {
        // Short-circuits: the right child is not evaluated when the left one is true.
        return ValueUtils.isTrue(this.left.evaluate(dynamicData)) || ValueUtils.isTrue(this.right.evaluate(dynamicData));
    }

    @Override
    public String toString() {
        return describe();
    }
}
