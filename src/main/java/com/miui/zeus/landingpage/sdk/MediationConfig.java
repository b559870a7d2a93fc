/*
 * Parses the server's JSON answer into its md5 string and config object.
 */
package com.miui.zeus.landingpage.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mediation config the server sent: {"md5": ..., "config": {...}}.
 */
public class MediationConfig {
    /** The md5 of the config, sent back as comd5 by the next request. */
    public String md5;
    public JSONObject config;

    /** The config in the server's answer, or null when the text is not one. */
    public static MediationConfig parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            MediationConfig result = new MediationConfig();
            // getString and getJSONObject throw when a key is missing or config isn't an object,
            // so a malformed answer yields null and never a half-filled config.
            result.md5 = json.getString("md5");
            result.config = json.getJSONObject("config");
            return result;
        } catch (JSONException ex) {
            return null;
        }
    }
}
