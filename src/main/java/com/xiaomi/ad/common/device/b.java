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
     * The device's OAID, from the system's identifier provider (com.android.id.impl.IdProviderImpl)
     * where the device has one; null elsewhere.
     */
    public String a(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object oaid = provider.getMethod("getOAID", Context.class)
                    .invoke(provider.getDeclaredConstructor().newInstance(), context);
            return (String) oaid;
        } catch (ReflectiveOperationException | RuntimeException ex) {
            return null;
        }
    }
}
