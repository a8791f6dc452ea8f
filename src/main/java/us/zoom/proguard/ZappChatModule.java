package us.zoom.proguard;

import us.zoom.core.model.ZmMainboardType;

/**
 * The Zoom Apps module of the chat app's mainboard: the chat apps are on.
 */
public class ZappChatModule extends ZappBaseModule {

    public ZappChatModule() {
        super("ZappChatModule", ZmMainboardType.zChatApp, 4);
    }
}
