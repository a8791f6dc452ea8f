package us.zoom.proguard;

import us.zoom.core.model.ZmMainboardType;

/**
 * The Zoom Apps module of the video app's mainboard (the app, and the meeting): the chat apps and the phone apps are on
 * (in the meeting: the sidecar and the meeting's chat apps).
 */
public class ZappVideoModule extends ZappBaseModule {

    public ZappVideoModule() {
        super("ZappVideoModule", ZmMainboardType.zVideoApp, ModuleManager.getInstance().isConfProcess()
                ? new int[] {1, 4} : new int[] {4, 16});
    }
}
