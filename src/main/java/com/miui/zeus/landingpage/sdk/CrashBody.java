/*
 * Wraps a JSONObject report, in which put replaces any earlier value for a key. setHeader only
 * stores the header; it reaches the JSON through CrashBodyHelper.applyHeader.
 */
package com.miui.zeus.landingpage.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash report, kept as JSON; the caller reads it from {@link #json}.
 */
public class CrashBody {
    public final JSONObject json = new JSONObject();

    public CrashHeader header;

    public void put(String key, Object value) {
        try {
            // As in org.json, putting a null value removes the key rather than storing null.
            json.put(key, value);
        } catch (JSONException e) {
            // A value JSON can't hold (NaN, infinite) is left out.
        }
    }

    public void setHeader(CrashHeader header) {
        this.header = header;
    }
}
