/*
 * Forwards requests about the Conf process to the ConfProcessMgr singleton, fetching it with
 * getInstance on every call rather than holding a reference. createConfProcess passes the
 * command-line string through and returns an int result. getLastError reads back the manager's
 * last error code, and isConfProcessRunning is the only method here that does not log.
 */
package us.zoom.reflection.utils;

import com.belrozo.videobox.ptapp.ConfProcessMgr;

import us.zoom.proguard.Logger2;

public class ConfProcessMgrReflection {
    private static final String TAG = "ConfProcessMgrReflection";

    public static int createConfProcess(String params) {
        Logger2.info(TAG, "[createConfProcess] is called, commandLine=%s", params);
        return ConfProcessMgr.getInstance().createConfProcess(params);
    }

    public static int getLastError() {
        Logger2.info(TAG, "[getLastError] is called");
        return ConfProcessMgr.getInstance().getLastError();
    }

    public static boolean isConfProcessRunning() {
        return ConfProcessMgr.getInstance().isConfProcessRunning();
    }

    public static boolean terminateConfProcess(int pid) {
        Logger2.info(TAG, "[terminateConfProcess] is called");
        return ConfProcessMgr.getInstance().terminateConfProcess(pid);
    }
}
