/*
 * Checks LogicalOrNode, which joins two ExpressionNode operands with a logical or over the dynamic
 * data. The operands are either fields of the "user" JSON object or lambdas returning fixed
 * values. This lets the test pin the truth rules: null, false, numeric zeros and the empty string
 * count as false. Everything else counts as true, including the strings "0" and "false" and an
 * empty JSONObject. The result is a Boolean, toString wraps both sides in parentheses, and a true
 * left side keeps the right from running.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class LogicalOrNodeTest {

    /** An operand reading key of the "user" object in the dynamic data. */
    private static ExpressionNode field(String key) {
        return new ExpressionNode() {
            @Override
            public Object evaluate(Map<String, JSONObject> dynamicData) {
                // opt gives null for a missing key, and the node treats that null as false.
                return dynamicData.get("user").opt(key);
            }

            @Override
            public String toString() {
                return "user." + key;
            }
        };
    }

    private static LogicalOrNode or(ExpressionNode left, ExpressionNode right) {
        LogicalOrNode node = new LogicalOrNode();
        node.left = left;
        node.right = right;
        return node;
    }

    @Test
    public void evaluatesOverDynamicData() throws Exception {
        LogicalOrNode node = or(field("vip"), field("coupons"));

        JSONObject user = new JSONObject().put("vip", false).put("coupons", 2);
        // With vip false and coupons 2, the right side decides and the result is true; with
        // coupons 0, both sides are false.
        assertEquals(true, node.evaluate(Collections.singletonMap("user", user)));
        user.put("coupons", 0);
        assertEquals(false, node.evaluate(Collections.singletonMap("user", user)));
        assertEquals("(user.vip || user.coupons)", node.toString());
    }

    @Test
    public void followsTruthRulesAndShortCircuits() {
        Map<String, JSONObject> data = Collections.emptyMap();
        // -0.0 is listed on its own because, as a Double, it does not equal 0.0, so a check by
        // equals against 0.0 would miss it.
        for (Object falsy : new Object[] {null, false, 0, 0L, 0.0f, -0.0, ""}) {
            assertEquals(String.valueOf(falsy), false, or(d -> falsy, d -> falsy).evaluate(data));
            for (Object truthy : new Object[] {true, 1, 0.5, "0", "false", new JSONObject()}) {
                assertEquals(falsy + " || " + truthy, true, or(d -> falsy, d -> truthy).evaluate(data));
            }
        }
        int[] rightCalls = {0};
        // The right operand counts its calls, and a count still at 0 shows that a truthy left ends
        // the evaluation.
        assertEquals(true, or(d -> "yes", d -> ++rightCalls[0]).evaluate(data));
        assertEquals(0, rightCalls[0]);
    }
}
