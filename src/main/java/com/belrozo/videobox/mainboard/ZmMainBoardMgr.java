package com.belrozo.videobox.mainboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.core.model.ZmMainboardType;

/**
 * Gives the mainboard of this process: the core's board that the app's modules (meetings, chat, phone) run on.
 * Null while the core has not created it.
 */
public class ZmMainBoardMgr {

    private ZmMainBoardMgr() {
    }

    /** Has the core create and start the mainboard of this process, once, at the start of the process. */
    public static void initialize(@NonNull ZmMainboardType type) {
        initMainboardImpl(type.ordinal());
    }

    @Nullable
    public static ZmMainboard getMainboard() {
        long handle = getMainboardImpl();
        if (handle == 0) {
            return null;
        }
        return new ZmMainboard(handle);
    }

    private static native void initMainboardImpl(int type);

    private static native long getMainboardImpl();
}
