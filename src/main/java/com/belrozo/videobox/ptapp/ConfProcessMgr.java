package com.belrozo.videobox.ptapp;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import us.zoom.libtools.ZmBaseApplication;

/**
 * Knows whether the meeting (conf) process of the app is running.
 */
public class ConfProcessMgr {

    private static final String CONF_PROCESS_SUFFIX = ":conf";

    private static final ConfProcessMgr instance = new ConfProcessMgr();

    public static ConfProcessMgr getInstance() {
        return instance;
    }

    public boolean isConfProcessRunning() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String confProcess = context.getPackageName() + CONF_PROCESS_SUFFIX;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (confProcess.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
