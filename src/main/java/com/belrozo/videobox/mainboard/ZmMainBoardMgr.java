package com.belrozo.videobox.mainboard;

import androidx.annotation.Nullable;

/**
 * Gives the mainboard of this process: the core's board that the app's modules (meetings, chat, phone) run on.
 * Null while the core has not created it.
 */
public class ZmMainBoardMgr {

    private ZmMainBoardMgr() {
    }

    @Nullable
    public static ZmMainboard getMainboard() {
        long handle = getMainboardImpl();
        if (handle == 0) {
            return null;
        }
        return new ZmMainboard(handle);
    }

    private static native long getMainboardImpl();
}
