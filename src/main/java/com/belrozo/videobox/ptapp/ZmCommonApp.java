package com.belrozo.videobox.ptapp;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.zimmsg.ptapp.IMHelper;

/**
 * The common part of the PT core: version checks, troubleshooting logs, feedback issues, home tab tracking and
 * access to the messenger.
 */
public class ZmCommonApp {
    private static final String TAG = "ZmCommonApp";

    ZmCommonApp() {
    }

    /** The newest version of the app the core knows of; empty if none was found yet. */
    public String getLatestVersionString() {
        return getLatestVersionStringImpl();
    }

    /**
     * Asks the core to look for a newer version. The result comes back as PT app events (update started,
     * update failed, no new version).
     *
     * @param notifyResult whether the user waits for the result of this check
     * @param byUser       whether the user asked for the check
     */
    public void checkForUpdates(boolean notifyResult, boolean byUser) {
        checkForUpdatesImpl(notifyResult, byUser);
    }

    /**
     * Sends the troubleshooting log.
     *
     * @param params the bytes of a {@code PTAppProtos.SendTSLogParamsProto}
     * @return whether the request was accepted
     */
    public boolean requestSendTroubleshootingLog(byte[] params) {
        if (params == null || params.length == 0) {
            return false;
        }
        return requestSendTroubleshootingLogImpl(params);
    }

    /** Whether the account's phone service runs through Avaya. */
    public boolean isAvayaEnabled() {
        return isAvayaEnabledImpl();
    }

    /** Whether the account has the messenger (team chat). */
    public boolean hasMessenger() {
        return hasMessengerImpl();
    }

    /** The messenger's sign-in helper, or null if the core has none. */
    public IMHelper getIMHelper() {
        long handle = getIMHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new IMHelper(handle);
    }

    /** The issues the user can report per feature, or null if the core has none. */
    public PTAppProtos.FeedbackIssuesProto queryFeedbackIssues() {
        byte[] data = queryFeedbackIssuesImpl();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.FeedbackIssuesProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** Tracks a tap on the home tab; {@code action} tells which button. */
    public void trackingHomeTabInteract(int action) {
        trackingHomeTabInteractImpl(action);
    }

    private native String getLatestVersionStringImpl();

    private native void checkForUpdatesImpl(boolean notifyResult, boolean byUser);

    private native boolean requestSendTroubleshootingLogImpl(byte[] params);

    private native boolean isAvayaEnabledImpl();

    private native boolean hasMessengerImpl();

    private native long getIMHelperImpl();

    private native byte[] queryFeedbackIssuesImpl();

    private native void trackingHomeTabInteractImpl(int action);
}
