package com.belrozo.videobox.ptapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.ptapp.zr.IZRPairedMeetingListener;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The Zoom Room paired with this device, as the PT core keeps it: the room's meeting, its personal link, and
 * the requests to the room (join a meeting, leave the meeting). The core reports changes of the room's meeting
 * through {@link #OnZRPairedMeetingChange()}.
 */
public class ZmZRMgr {
    private static final String TAG = "ZmZRMgr";

    private static ZmZRMgr instance;

    @Nullable
    private IZRPairedMeetingListener mZRPairedMeetingListener;

    private ZmZRMgr() {
    }

    public static synchronized ZmZRMgr getInstance() {
        if (instance == null) {
            instance = new ZmZRMgr();
        }
        return instance;
    }

    /** Whether the web settings let the app show the button to pair with a room. */
    public static boolean isWebAllowToShowPairZRButton() {
        return getInstance().isWebAllowToShowPairZRButtonImpl();
    }

    /** The number of the meeting the paired room is in; 0 if none. */
    public long getZRMeetingNumber() {
        return getZRMeetingNumberImpl();
    }

    /** The personal link name (vanity id) of the paired room's user. */
    public String getVanityId() {
        return getVanityIdImpl();
    }

    /** The personal links (vanity URLs, each with its meeting) that the paired room offers to join. */
    public List<ConfAppProtos.VanityURLInfo> getPersonalLinks() {
        List<ConfAppProtos.VanityURLInfo> links = new ArrayList<>();
        byte[][] data = getPersonalLinksImpl();
        if (data == null) {
            return links;
        }
        for (byte[] link : data) {
            try {
                links.add(ConfAppProtos.VanityURLInfo.parseFrom(link));
            } catch (InvalidProtocolBufferException e) {
                // a link the core wrote badly is left out
            }
        }
        return links;
    }

    /** Marks that the user is moving the meeting from the room to this device (or that the move ended). */
    public void setSwitchingMeetingFromZR(boolean switching) {
        setSwitchingMeetingFromZRImpl(switching);
    }

    /** Asks the room {@code nodeId} to leave its meeting; returns whether the request was sent. */
    public boolean notifyZRLeaveMeeting(long nodeId) {
        return notifyZRLeaveMeetingImpl(nodeId);
    }

    /** Asks the core for the join token of meeting {@code meetingNumber} and has the room join with it. */
    public boolean requestJMAKToNotifyZR(long meetingNumber, String password, String personalLink) {
        return requestJMAKToNotifyZRImpl(meetingNumber, password == null ? "" : password,
                personalLink == null ? "" : personalLink);
    }

    /** The user cancelled the room's join confirmation, or the pairing page closed abnormally. */
    public void actionForCancelConfirmOrAbnormalExit() {
        actionForCancelConfirmOrAbnormalExitImpl();
    }

    /** The listener told when the paired room's meeting changes; null for none. */
    public void setmZRPairedMeetingListener(@Nullable IZRPairedMeetingListener listener) {
        mZRPairedMeetingListener = listener;
    }

    // ---- called by the core ----

    @Keep
    protected void OnZRPairedMeetingChange() {
        IZRPairedMeetingListener listener = mZRPairedMeetingListener;
        if (listener != null) {
            listener.onZRPairedMeetingChange();
        }
    }

    private native boolean isWebAllowToShowPairZRButtonImpl();

    private native long getZRMeetingNumberImpl();

    private native String getVanityIdImpl();

    private native byte[][] getPersonalLinksImpl();

    private native void setSwitchingMeetingFromZRImpl(boolean switching);

    private native boolean notifyZRLeaveMeetingImpl(long nodeId);

    private native boolean requestJMAKToNotifyZRImpl(long meetingNumber, String password, String personalLink);

    private native void actionForCancelConfirmOrAbnormalExitImpl();
}
