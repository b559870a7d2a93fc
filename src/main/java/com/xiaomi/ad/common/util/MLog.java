/*
 * Forwards debug and warning lines, tag and message unchanged, to android.util.Log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * The library's log, over android.util.Log.
 */
public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
