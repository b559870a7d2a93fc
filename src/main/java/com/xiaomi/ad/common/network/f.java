/*
 * Builds ad server addresses by appending a path to the base held in a system property, which is
 * read again on every call; an unset or empty property yields null instead of an address.
 */
package com.xiaomi.ad.common.network;

import android.text.TextUtils;

/**
 * Addresses on the ad server. The server's base address, ending in "/", is the system property
 * {@value #SERVER_PROPERTY}, e.g. "http://127.0.0.1:8080/".
 */
public class f {
    public static final String SERVER_PROPERTY = "com.xiaomi.ad.config.server";

    /** The base address plus path; null when no base address is set. */
    public static String a(String path) {
        String base = System.getProperty(SERVER_PROPERTY);
        return TextUtils.isEmpty(base) ? null : base + path;
    }
}
