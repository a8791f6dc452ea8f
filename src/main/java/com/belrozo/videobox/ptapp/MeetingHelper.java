package com.belrozo.videobox.ptapp;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The user's scheduled meetings and calendar events as the PT core keeps them: the meeting list (filtered by
 * host), single meetings by number, the personal meeting, calendar events and invitations (.ics files).
 * Every answer is read from the core through the helper's native handle.
 */
public class MeetingHelper {
    private static final String TAG = "MeetingHelper";

    private final long mNativeHandle;

    public MeetingHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** How many meetings the list holds once filtered by the host filter. */
    public int getFilteredMeetingCount() {
        return getFilteredMeetingCountImpl(mNativeHandle);
    }

    /** The filtered meeting at {@code index}, or null. */
    public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int index) {
        return parseMeetingInfo(getFilteredMeetingItemByIndexImpl(mNativeHandle, index));
    }

    /**
     * The meeting {@code meetingNumber} (its occurrence at {@code occurrenceTime} for a recurring meeting, the
     * calendar event {@code meetingMasterEventId} for a calendar meeting), or null if the core does not know it.
     */
    public MeetingInfoProtos.MeetingInfoProto getMeetingItemDataByNumber(long meetingNumber, long occurrenceTime,
                                                                        String meetingMasterEventId) {
        return parseMeetingInfo(getMeetingItemDataByNumberImpl(mNativeHandle, meetingNumber, occurrenceTime,
                meetingMasterEventId == null ? "" : meetingMasterEventId));
    }

    /** The personal meeting (PMI) of the user {@code userId}, or null. */
    public MeetingInfoProtos.MeetingInfoProto getPmiMeetingItemByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        return parseMeetingInfo(getPmiMeetingItemByUserIdImpl(mNativeHandle, userId));
    }

    /** The password of the calendar meeting {@code meetingNumber}; empty if there is none. */
    public String getCalendarItemPasswordByMeetingNo(long meetingNumber) {
        return getCalendarItemPasswordByMeetingNoImpl(mNativeHandle, meetingNumber);
    }

    /** Whether the user always schedules with the personal meeting id. */
    public boolean alwaysUsePMI() {
        return alwaysUsePMIImpl(mNativeHandle);
    }

    /** Shows only the meetings of the host {@code personId} in the meeting list. */
    public void setFilterPerson(String personId) {
        setFilterPersonImpl(mNativeHandle, personId == null ? "" : personId);
    }

    /** Whether the calendar events are left out of the list (the host filter shows someone else's meetings). */
    public boolean needFilterOutCalendarEvents() {
        return needFilterOutCalendarEventsImpl(mNativeHandle);
    }

    /** The user's calendar events, or null. */
    public PTAppProtos.GoogCalendarEventList getCalendarEvents() {
        byte[] data = getCalendarEventsImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.GoogCalendarEventList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** Whether the core is loading the meeting list now. */
    public boolean isLoadingMeetingList() {
        return isLoadingMeetingListImpl(mNativeHandle);
    }

    /** Whether the server has more pages of the meeting list. */
    public boolean isMeetingListHasMorePage() {
        return isMeetingListHasMorePageImpl(mNativeHandle);
    }

    /**
     * Writes the invitation of {@code meetingInfo} as an .ics file named {@code filePath[0]}, in the time zone
     * {@code timeZoneId}; on success {@code filePath[0]} holds the path of the file written.
     *
     * @param occurrenceTime the occurrence to invite to, 0 for the whole meeting
     * @param icsFilePath    an .ics file the core already wrote for the meeting, or empty
     */
    public boolean createIcsFileFromMeeting(MeetingInfoProtos.MeetingInfoProto meetingInfo, String[] filePath,
                                            String timeZoneId, long occurrenceTime, String icsFilePath) {
        if (meetingInfo == null || filePath == null || filePath.length == 0) {
            return false;
        }
        return createIcsFileFromMeetingImpl(mNativeHandle, meetingInfo.toByteArray(), filePath, timeZoneId,
                occurrenceTime, icsFilePath == null ? "" : icsFilePath);
    }

    /**
     * Asks the core to schedule {@code meeting}; the core answers through PTUI's OnScheduleMeetingResult (0 for
     * success, with the meeting as scheduled) and lists the meetings anew. Returns whether the request was sent.
     */
    public boolean scheduleMeeting(MeetingInfoProtos.MeetingInfoProto meeting) {
        if (meeting == null) {
            return false;
        }
        return scheduleMeetingImpl(mNativeHandle, meeting.toByteArray());
    }

    private static MeetingInfoProtos.MeetingInfoProto parseMeetingInfo(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private native boolean scheduleMeetingImpl(long nativeHandle, byte[] meeting);

    private native int getFilteredMeetingCountImpl(long nativeHandle);

    private native byte[] getFilteredMeetingItemByIndexImpl(long nativeHandle, int index);

    private native byte[] getMeetingItemDataByNumberImpl(long nativeHandle, long meetingNumber, long occurrenceTime,
                                                         String meetingMasterEventId);

    private native byte[] getPmiMeetingItemByUserIdImpl(long nativeHandle, String userId);

    private native String getCalendarItemPasswordByMeetingNoImpl(long nativeHandle, long meetingNumber);

    private native boolean alwaysUsePMIImpl(long nativeHandle);

    private native void setFilterPersonImpl(long nativeHandle, String personId);

    private native boolean needFilterOutCalendarEventsImpl(long nativeHandle);

    private native byte[] getCalendarEventsImpl(long nativeHandle);

    private native boolean isLoadingMeetingListImpl(long nativeHandle);

    private native boolean isMeetingListHasMorePageImpl(long nativeHandle);

    private native boolean createIcsFileFromMeetingImpl(long nativeHandle, byte[] meetingInfo, String[] filePath,
                                                        String timeZoneId, long occurrenceTime, String icsFilePath);
}
