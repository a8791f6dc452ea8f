/*
 * Passes a command-line string to the ZClipsProcessMgr singleton to create the ZClips process. It
 * logs the string first and returns the manager's int result unchanged.
 */
package us.zoom.reflection.utils;

import com.belrozo.videobox.ptapp.ZClipsProcessMgr;

import us.zoom.proguard.Logger2;

public class ZClipsProcessMgrReflection {
    private static final String TAG = "ZClipsProcessMgrReflection";

    public static int createZClipsProcess(String params) {
        Logger2.info(TAG, "[createZClipsProcess] is called, commandLine=%s", params);
        return ZClipsProcessMgr.getInstance().createZClipsProcess(params);
    }
}
