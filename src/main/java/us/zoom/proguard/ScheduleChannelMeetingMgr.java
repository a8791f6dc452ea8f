package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The meetings of chat channels, as the messenger core keeps them: the upcoming meetings a channel was reminded of,
 * who is in a channel's meeting, and joining a channel's meeting.
 */
public class ScheduleChannelMeetingMgr {

    private static ScheduleChannelMeetingMgr instance;

    private ScheduleChannelMeetingMgr() {
    }

    public static synchronized ScheduleChannelMeetingMgr getInstance() {
        if (instance == null) {
            instance = new ScheduleChannelMeetingMgr();
        }
        return instance;
    }

    /** The upcoming meetings of the channel {@code sessionId}, or null. */
    @Nullable
    public IMProtos.IMChanelRemindedUpcomingItemList getIMChanelRemindedUpcomingItem(String sessionId) {
        byte[] data = getIMChanelRemindedUpcomingItemImpl(sessionId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.IMChanelRemindedUpcomingItemList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** Whether the user {@code jid} is in the meeting {@code meetingNumber} now. */
    public boolean isUserInMeeting(@Nullable String jid, long meetingNumber) {
        return isUserInMeetingImpl(jid == null ? "" : jid, meetingNumber);
    }

    /** Tells the channel {@code channelId} that the user goes into its meeting; returns whether the core agreed. */
    public boolean joinMeeting(@Nullable String channelId, long meetingNumber, @Nullable String password) {
        return joinMeetingImpl(channelId == null ? "" : channelId, meetingNumber, password == null ? "" : password);
    }

    /** The jids of the users in the meeting {@code meetingNumber} now whose name matches the key. */
    @NonNull
    public List<String> searchMeetingAttendees(@Nullable String key, long meetingNumber) {
        List<String> jids = searchMeetingAttendeesImpl(key == null ? "" : key, meetingNumber);
        return jids == null ? new ArrayList<>() : jids;
    }

    private native List<String> searchMeetingAttendeesImpl(String key, long meetingNumber);

    private native byte[] getIMChanelRemindedUpcomingItemImpl(String sessionId);

    private native boolean isUserInMeetingImpl(String jid, long meetingNumber);

    private native boolean joinMeetingImpl(String channelId, long meetingNumber, String password);
}
