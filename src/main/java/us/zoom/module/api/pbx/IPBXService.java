package us.zoom.module.api.pbx;

import us.zoom.proguard.IZmBaseService;

/**
 * The service of the phone (PBX) module that the phone apps use: the push-to-talk channels.
 */
public interface IPBXService extends IZmBaseService {

    /** Connects to the push-to-talk channel for the app's request; false when it can't be started. */
    boolean startPttChannel(String jsReqId, String channelId);

    /** Disconnects from the push-to-talk channel for the app's request; false when it can't be stopped. */
    boolean stopPttChannel(String jsReqId, String channelId);

    /** The id of the connected push-to-talk channel ("" when none). */
    String getActiveChannel();

    /** Opens the push-to-talk channel's page for the app's request. */
    void openChannel(String jsReqId, String channelId);
}
