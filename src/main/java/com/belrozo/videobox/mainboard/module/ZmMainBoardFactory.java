/*
 * Builds a process's mainboard: every call wraps the given type and board interface in a new
 * BaseMainBoard, with no caching.
 */
package com.belrozo.videobox.mainboard.module;

import com.belrozo.videobox.mainboard.IMainBoard;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.BaseMainBoard;

/**
 * Makes the mainboard of a process.
 */
public class ZmMainBoardFactory {
    private ZmMainBoardFactory() {
    }

    public static BaseMainBoard createMainBoard(ZmMainboardType type, IMainBoard mainBoard) {
        return new BaseMainBoard(type, mainBoard);
    }
}
