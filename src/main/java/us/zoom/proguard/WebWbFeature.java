package us.zoom.proguard;

import us.zoom.libtools.utils.ZmDeviceUtils;

/** Whether the meeting's web whiteboard is on: the device has a web view to show it. */
public final class WebWbFeature {

    private WebWbFeature() {
    }

    public static boolean isEnabled() {
        return ZmDeviceUtils.isDeviceSupportWebWB();
    }
}
