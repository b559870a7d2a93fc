/*
 * Finds this process's name by matching its pid against the running app processes that the
 * ActivityManager lists.
 */
package com.miui.zeus.landingpage.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Facts about the running app.
 */
public class AppUtils {

    /** The name of this process, or null when the system doesn't list it. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager, an unlisted process and a null list all end in null, so callers must
        // allow a null name.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first process with this pid wins, and the loop stops there.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
