/*
 * Evaluates against dynamic data keyed by name, each entry a JSONObject.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.Map;

import org.json.JSONObject;

/**
 * A node of an expression, evaluated over the dynamic data.
 */
public interface ExpressionNode {
    Object evaluate(Map<String, JSONObject> dynamicData);
}
