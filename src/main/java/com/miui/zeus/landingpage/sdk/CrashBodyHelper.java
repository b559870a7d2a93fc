/*
 * Writes a header's JSON into a body through CrashBody.put, so an earlier "header" entry is
 * replaced.
 */
package com.miui.zeus.landingpage.sdk;

import com.bytedance.e.e.d;

/**
 * Writes parts of a crash report into its JSON.
 */
public class CrashBodyHelper {

    /** Writes the header into the body's JSON under "header"; the header is the same for every crash type. */
    public static void applyHeader(CrashBody body, CrashHeader header, d crashType) {
        body.put("header", header.json);
    }
}
