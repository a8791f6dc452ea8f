package com.belrozo.videobox.ptapp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import com.belrozo.videobox.PTService;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.MeetingHost;

/**
 * The meeting (conf) process as the core asks for it: creates it from the core's command line (the meeting
 * controller launches the meeting), terminates it, knows whether it runs and the error of the last creation.
 */
public class ConfProcessMgr {

    private static final String CONF_PROCESS_SUFFIX = ":conf";

    /** The last creation failed: no meeting process came up. */
    private static final int ERROR_LAUNCH_FAILED = 1;

    private static final ConfProcessMgr instance = new ConfProcessMgr();

    private int lastError;

    public static ConfProcessMgr getInstance() {
        return instance;
    }

    /** Launches the meeting with the core's command line; the pid of the meeting (process), or 0 or less. */
    public int createConfProcess(String commandLine) {
        int pid = MeetingHost.getMeetingController().launchMeeting(commandLine, PTService.class.getName(), new Bundle());
        lastError = pid > 0 ? 0 : ERROR_LAUNCH_FAILED;
        return pid;
    }

    public int getLastError() {
        return lastError;
    }

    public boolean terminateConfProcess(int pid) {
        return MeetingHost.getMeetingController().terminateMeeting(pid);
    }

    public boolean isConfProcessRunning() {
        if (MeetingHost.getMeetingController().isMeetingActive()) {
            return true;
        }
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
