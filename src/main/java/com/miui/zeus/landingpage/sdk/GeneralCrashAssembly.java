/*
 * Fixes the crash type to bf and adds nothing of its own, so its report holds only what
 * CrashAssembly.assemble writes.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

/**
 * Assembly for crash type bf: what every type carries.
 */
public class GeneralCrashAssembly extends CrashAssembly {

    public GeneralCrashAssembly(Context context, CrashConfigAssembly crashConfigAssembly,
                                ProcessInfoAssembly processInfoAssembly) {
        super(com.bytedance.e.e.d.bf, context, crashConfigAssembly, processInfoAssembly);
    }
}
