/*
 * Base of the per-type crash report builders. A subclass fixes the crash type through the
 * constructor, and assemble writes that type's name and the current process info into the body
 * under fixed keys.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

import com.bytedance.e.e.d;

/**
 * Base of the crash report assemblies: adds what every crash type carries.
 */
public abstract class CrashAssembly {
    public d crashType;
    public Context context;
    public CrashConfigAssembly crashConfigAssembly;
    public ProcessInfoAssembly processInfoAssembly;

    public CrashAssembly(d crashType, Context context, CrashConfigAssembly crashConfigAssembly,
                         ProcessInfoAssembly processInfoAssembly) {
        this.crashType = crashType;
        this.context = context;
        this.crashConfigAssembly = crashConfigAssembly;
        this.processInfoAssembly = processInfoAssembly;
    }

    /** Adds the crash type and the process info to the body, and returns it. */
    public CrashBody assemble(CrashBody body) {
        // crash_type is the enum constant's name, such as "bf" for GeneralCrashAssembly; calling
        // assemble again on the same body overwrites both keys.
        body.put("crash_type", crashType.name());
        body.put("process_info", processInfoAssembly.getProcessInfo());
        return body;
    }
}
