/*
 * Reads the app's own package info from the PackageManager on every call and returns it as JSON
 * under the keys package, version_name and version_code.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own info for crash reports.
 */
public class CrashConfigAssembly {
    public Context context;

    public CrashConfigAssembly(Context context) {
        this.context = context;
    }

    /** The app's package, version name and version code. */
    public JSONObject getConfigInfo() {
        JSONObject info = new JSONObject();
        try {
            // Flags 0 asks for the basic package info only, which holds all three values read
            // below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package", packageInfo.packageName);
            info.put("version_name", packageInfo.versionName);
            info.put("version_code", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            // The app's own package is always installed, and only plain values are put.
        }
        // If an exception is caught, the keys put before it stay, so the result may be partial or
        // empty but is never null.
        return info;
    }
}
