/*
 * Reports the ROM's incremental build version and the running app's version name and code. The two
 * app values come from the package manager's entry for the context's own package, and fall back to
 * null or 0 when that lookup fails.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device's and the app's versions.
 */
public class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    /** The ROM's build version. */
    public static String getRomVersion(Context context) {
        // The context is not read; the value comes from Build alone.
        return Build.VERSION.INCREMENTAL;
    }

    /** The app's version name; null when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /** The app's version code; 0 when unknown. */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 asks for no extra detail. A missing package is logged and turned into null, which
     * both getters map to their fallback.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            MLog.w(TAG, "no package info: " + ex);
            return null;
        }
    }
}
