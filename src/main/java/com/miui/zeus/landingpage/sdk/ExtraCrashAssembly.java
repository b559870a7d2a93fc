/*
 * Fixes the crash type to v and adds nothing of its own, so its report holds only what
 * CrashAssembly.assemble writes.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

/**
 * Assembly for crash type v: what every type carries.
 */
public class ExtraCrashAssembly extends CrashAssembly {

    public ExtraCrashAssembly(Context context, CrashConfigAssembly crashConfigAssembly,
                              ProcessInfoAssembly processInfoAssembly) {
        super(com.bytedance.e.e.d.v, context, crashConfigAssembly, processInfoAssembly);
    }
}
