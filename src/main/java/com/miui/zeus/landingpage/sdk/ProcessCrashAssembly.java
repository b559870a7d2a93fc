/*
 * Extends the base crash assembly for one crash type by attaching a freshly built header, which
 * carries common params, settings and config info, plus the current process name.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

public class ProcessCrashAssembly extends CrashAssembly {

    public ProcessCrashAssembly(Context context, CrashConfigAssembly crashConfigAssembly,
                                ProcessInfoAssembly processInfoAssembly) {
        super(com.bytedance.e.e.d.tg, context, crashConfigAssembly, processInfoAssembly);
    }

    @Override
    public CrashBody assemble(CrashBody inner) {
        CrashBody model = super.assemble(inner);
        CrashHeader jvmCrashHeader = CrashHeader.create(context);
        jvmCrashHeader.setCommonParams(CrashEnvironment.getCommonParams().getParamsMap());
        jvmCrashHeader.setSettings(CrashEnvironment.getSettings().getValues());
        jvmCrashHeader.setConfigInfo(crashConfigAssembly.getConfigInfo());
        model.setHeader(jvmCrashHeader);
        model.put("process_name", AppUtils.getProcessName(context));
        // Called last, once the header and process name are on the body, passing the crash type
        // this assembly was created with.
        CrashBodyHelper.applyHeader(model, jvmCrashHeader, crashType);
        return model;
    }

}
