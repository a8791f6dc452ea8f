package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The meeting part of the PT core: the active call, the meeting list and its host filter, alternative hosts,
 * scheduling for others and joining.
 */
public class ZmConfApp {
    private static final String TAG = "ZmConfApp";

    public ZmConfApp() {
    }

    /** Whether there is an active meeting call. */
    public boolean hasActiveCall() {
        return hasActiveCallImpl();
    }

    /** The number of the active meeting; 0 if there is none. */
    public long getActiveMeetingNo() {
        return getActiveMeetingNoImpl();
    }

    /** The id of the active call (the calendar event id of the meeting); empty if there is none. */
    public String getActiveCallId() {
        return getActiveCallIdImpl();
    }

    /** The active meeting, or null if there is none. */
    public MeetingInfoProtos.MeetingInfoProto getActiveMeetingItem() {
        byte[] data = getActiveMeetingItemImpl();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The helper that keeps the user's scheduled meetings and calendar events, or null if the core has none. */
    public MeetingHelper getMeetingHelper() {
        long handle = getMeetingHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new MeetingHelper(handle);
    }

    /** How many alternative hosts the user may pick from. */
    public int getAltHostCount() {
        return getAltHostCountImpl();
    }

    /** The alternative host at {@code index}, or null if there is none. */
    public MeetingInfoProtos.AlterHost getAltHostAt(int index) {
        byte[] data = getAltHostAtImpl(index);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.AlterHost.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** Whether the user may schedule for {@code userId}, per the schedule-for profiles the core has fetched. */
    public boolean getScheduleForProfileByIdFromBuffer(String userId) {
        if (userId == null) {
            return false;
        }
        return getScheduleForProfileByIdFromBufferImpl(userId);
    }

    /** The host whose meetings the meeting list showed last. */
    public String getMeetingListLastDisplayedHostId() {
        return getMeetingListLastDisplayedHostIdImpl();
    }

    /** Reads again from the database the host whose meetings the meeting list shows. */
    public void refreshMeetingListLastDisplayedHostIdFromDb() {
        refreshMeetingListLastDisplayedHostIdFromDbImpl();
    }

    /** Whether the account is on the China meeting service. */
    public boolean isCNMeetingON() {
        return isCNMeetingONImpl();
    }

    /** Whether the user may start a video call with a room system. */
    public boolean isStartVideoCallWithRoomSystemEnabled() {
        return isStartVideoCallWithRoomSystemEnabledImpl();
    }

    /** Calls the room system at {@code address} (H.323 or SIP) into a video call; returns whether the core placed it. */
    public boolean startVideoCallWithRoomSystem(String address) {
        return startVideoCallWithRoomSystemImpl(address);
    }

    /** Whether sharing the screen to a room is turned off. */
    public boolean isShareScreenNeedDisabled() {
        return isShareScreenNeedDisabledImpl();
    }

    /** Whether the "present to room" status was cancelled and should be shown. */
    public boolean isShowPresentToRoomCancelStatus() {
        return isShowPresentToRoomCancelStatusImpl();
    }

    public void setShowPresentToRoomCancelStatus(boolean show) {
        setShowPresentToRoomCancelStatusImpl(show);
    }

    /** The name of this device's user, to join with when the user has no display name. */
    public String getDeviceUserName() {
        return getDeviceUserNameImpl();
    }

    /** The page to upgrade the gifted meeting, or null. */
    public String getGiftUpgradeUrl() {
        return getGiftUpgradeUrlImpl();
    }

    /**
     * Joins the meeting {@code meetingNumber} in the special mode {@code specialMode} (1 companion mode with a
     * room); returns whether the core started joining.
     */
    public boolean joinMeetingBySpecialMode(int specialMode, long meetingNumber, String screenName, String password,
                                            String vanityId, String zak, String trackingId) {
        return joinMeetingBySpecialModeImpl(specialMode, meetingNumber, screenName, password, vanityId, zak,
                trackingId);
    }

    /**
     * Starts the user's meeting {@code meetingNumber} as its host, under {@code screenName}; returns whether the core
     * started it.
     */
    public boolean startMeeting(long meetingNumber, String screenName) {
        return startMeetingImpl(meetingNumber, screenName);
    }

    private native boolean hasActiveCallImpl();

    private native long getActiveMeetingNoImpl();

    private native String getActiveCallIdImpl();

    private native byte[] getActiveMeetingItemImpl();

    private native long getMeetingHelperImpl();

    private native int getAltHostCountImpl();

    private native byte[] getAltHostAtImpl(int index);

    private native boolean getScheduleForProfileByIdFromBufferImpl(String userId);

    private native String getMeetingListLastDisplayedHostIdImpl();

    private native void refreshMeetingListLastDisplayedHostIdFromDbImpl();

    private native boolean isCNMeetingONImpl();

    private native boolean isStartVideoCallWithRoomSystemEnabledImpl();

    private native boolean startVideoCallWithRoomSystemImpl(String address);

    private native boolean isShareScreenNeedDisabledImpl();

    private native boolean isShowPresentToRoomCancelStatusImpl();

    private native void setShowPresentToRoomCancelStatusImpl(boolean show);

    private native String getDeviceUserNameImpl();

    private native String getGiftUpgradeUrlImpl();

    private native boolean joinMeetingBySpecialModeImpl(int specialMode, long meetingNumber, String screenName,
                                                        String password, String vanityId, String zak,
                                                        String trackingId);

    private native boolean startMeetingImpl(long meetingNumber, String screenName);
}
