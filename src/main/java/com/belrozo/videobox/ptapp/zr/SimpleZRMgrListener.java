/*
 * Every callback has an empty body, so a subclass can override just the callbacks it needs, and
 * any callback it leaves alone does nothing.
 */
package com.belrozo.videobox.ptapp.zr;

import us.zoom.module.api.zr.IZmZRService;

/**
 * ZR管理回调的空实现
 */
public class SimpleZRMgrListener implements IZmZRService.IZRMgrListener {

    @Override
    public void onDetectZoomRoomStateChange() {
    }

    @Override
    public void onMyDeviceListUpdate() {
    }

    @Override
    public void onPairedZRInfoCleared() {
    }

    @Override
    public void onZRConfChange() {
    }

}
