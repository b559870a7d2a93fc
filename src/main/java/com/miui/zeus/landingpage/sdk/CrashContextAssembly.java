/*
 * Assembles crash bodies through a process-wide singleton. init creates it once from a Context and
 * also builds one CrashConfigAssembly and one ProcessInfoAssembly, which every assembly it makes
 * shares. assemble finds or lazily creates the CrashAssembly for a type key, caches it in
 * assemblyCache and lets it enrich the given CrashBody. When no assembly applies, the body passes
 * through unchanged, and getInstance fails until init has run.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief CrashBody assemble模块，封装了assembly的创建及组装管理，将基础信息的加载及构造拆分到不同类中。
 */
public class CrashContextAssembly {

    /**
     * Set only by init; volatile, so a thread calling getInstance sees the fully built instance
     * once another thread has published it.
     */
    public static volatile CrashContextAssembly instance;

    public Context context;

    public CrashConfigAssembly crashConfigAssembly;

    public ProcessInfoAssembly processInfoAssembly;

    public Map<com.bytedance.e.e.d, CrashAssembly> assemblyCache = new HashMap<>();

    /**
     * Singleton method, should be called after init.
     */
    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    /**
     * should call before first {@link #getInstance()}
     */
    public static void init(Context context) {
        // Only the first call builds the instance; later calls, even with a different Context, are
        // ignored.
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    public CrashContextAssembly(Context context) {
        this.context = context;
        crashConfigAssembly = new CrashConfigAssembly(this.context);
        processInfoAssembly = new ProcessInfoAssembly(this.context);
    }

    /**
     * 创建 assembly 模块并调用 {@link CrashAssembly#assemble(CrashBody)}方法生成包含新数据的 CrashBody
     */
    public CrashBody assemble(com.bytedance.e.e.d type, CrashBody inner) {
        // A null key returns the input body as is, which also keeps the switch in createAssembly
        // from being reached with null.
        if (type == null) {
            return inner;
        }
        CrashAssembly assembly = createAssembly(type);
        if (assembly != null) {
            return assembly.assemble(inner);
        }
        return inner;
    }

    private CrashAssembly createAssembly(com.bytedance.e.e.d type) {
        CrashAssembly ret = assemblyCache.get(type);
        if (ret != null) {
            return ret;
        }
        switch (type) {
            case tg:
                ret = new ProcessCrashAssembly(context, crashConfigAssembly, processInfoAssembly);
                break;
            case bf:
                ret = new GeneralCrashAssembly(context, crashConfigAssembly,
                        processInfoAssembly);
                break;
            case v:
                ret = new ExtraCrashAssembly(context, crashConfigAssembly, processInfoAssembly);
                break;
            default:
                break;
        }
        // Unknown keys are never cached, so each call for them runs the switch again and gets
        // null.
        if (ret != null) {
            assemblyCache.put(type, ret);
        }
        return ret;
    }
}
