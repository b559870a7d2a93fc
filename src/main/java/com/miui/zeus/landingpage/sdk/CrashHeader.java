/*
 * Builds a report header as JSON. create fills in the device and app basics from Build and the
 * context, and the three setters then add the common params, settings and config info under their
 * own keys. Each key keeps its last value, so calling a setter again replaces that part.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The header of a crash report: the device's and app's basics, the app's common params and
 * settings, and the config info.
 */
public class CrashHeader {
    public final JSONObject json = new JSONObject();

    public static CrashHeader create(Context context) {
        CrashHeader header = new CrashHeader();
        header.put("os", "Android");
        header.put("os_version", Build.VERSION.RELEASE);
        // os_api is the SDK level as an int, while os_version is the release string.
        header.put("os_api", Build.VERSION.SDK_INT);
        header.put("device_model", Build.MODEL);
        header.put("device_brand", Build.BRAND);
        header.put("device_manufacturer", Build.MANUFACTURER);
        header.put("package", context.getPackageName());
        return header;
    }

    public void setCommonParams(Map<String, Object> commonParams) {
        // The map's entries are copied into a new JSONObject at this moment, so later changes to
        // the map don't reach the header.
        put("common_params", new JSONObject(commonParams));
    }

    public void setSettings(JSONObject settings) {
        put("settings", settings);
    }

    public void setConfigInfo(JSONObject configInfo) {
        put("config_info", configInfo);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Only names and plain values are put here: not reached.
        }
    }
}
