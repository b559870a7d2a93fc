/*
 * Builds process info as JSON holding the current pid and the name AppUtils finds for it.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The info of the process a crash happened in.
 */
public class ProcessInfoAssembly {
    public Context context;

    public ProcessInfoAssembly(Context context) {
        this.context = context;
    }

    /** The process's pid and name. */
    public JSONObject getProcessInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("pid", Process.myPid());
            // When AppUtils finds no name, putting null removes the key, so the object then holds
            // only pid.
            info.put("name", AppUtils.getProcessName(context));
        } catch (JSONException e) {
            // Only names and plain values are put here: not reached.
        }
        return info;
    }
}
