package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.app.Activity;

import androidx.annotation.NonNull;

import us.zoom.proguard.StringUtil;

/**
 * Starts a video call with a contact: the core starts an instant meeting and invites the contact (by JID) to it.
 * {@link #startConfrence} gives the core's result: 0 when the meeting starts, else the core's error code (18: the
 * meeting could not be started).
 */
public class ZMInviteToVideoCall {

    /** The core's result when the meeting could not be started. */
    public static final int START_FAILED = 18;

    @NonNull
    private final String buddyJid;
    private final int callType;

    /**
     * @param callType the kind of call: 1 a video call
     */
    public ZMInviteToVideoCall(@NonNull String buddyJid, int callType) {
        this.buddyJid = buddyJid;
        this.callType = callType;
    }

    public int startConfrence(@NonNull Activity activity) {
        if (StringUtil.isEmptyOrNull(buddyJid)) {
            return START_FAILED;
        }
        return startConfrenceImpl(buddyJid, callType);
    }

    private native int startConfrenceImpl(String buddyJid, int callType);
}
