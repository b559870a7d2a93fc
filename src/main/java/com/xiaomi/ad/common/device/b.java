/*
 * A singleton reached through a(); the context passed to a(Context) is never read.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * The device's identifiers.
 */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /**
     * The device's OAID where the device gives one. No identifier provider is reachable from this
     * library, so there is none (null) and requests leave the field out.
     */
    public String a(Context context) {
        return null;
    }
}
