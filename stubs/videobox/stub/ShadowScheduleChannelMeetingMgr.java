/*
 * Stand-in for the messenger core's channel meetings (us.zoom.proguard.ScheduleChannelMeetingMgr), served to its
 * natives under Robolectric (listed in robolectric.properties), and for the chat server behind it: the meetings
 * scheduled in each channel (each one of the meeting list's, ShadowMeetingHelper), who is in them, and joining them
 * from their channel.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "us.zoom.proguard.ScheduleChannelMeetingMgr", isInAndroidSdk = false)
public class ShadowScheduleChannelMeetingMgr {

    private static final Map<String, List<Long>> channelMeetings = new HashMap<>();

    /** The meeting {@code meetingNumber} was scheduled in the channel {@code channelId}. */
    public static void addChannelMeeting(String channelId, long meetingNumber) {
        channelMeetings.computeIfAbsent(channelId, id -> new ArrayList<>()).add(meetingNumber);
    }

    @Implementation
    protected byte[] getIMChanelRemindedUpcomingItemImpl(String sessionId) {
        List<Long> meetings = channelMeetings.get(sessionId);
        if (meetings == null) {
            return null;
        }
        IMProtos.IMChanelRemindedUpcomingItemList.Builder list = IMProtos.IMChanelRemindedUpcomingItemList.newBuilder();
        for (long meetingNumber : meetings) {
            list.addChanelRemindedUpcomingItem(IMProtos.IMChanelRemindedUpcomingItem.newBuilder()
                    .setRealMeetingNumber(meetingNumber));
        }
        return list.build().toByteArray();
    }

    @Implementation
    protected boolean isUserInMeetingImpl(String jid, long meetingNumber) {
        return meetingNumber != 0 && ShadowZmConfApp.getActiveMeetingNumber() == meetingNumber;
    }

    /** Of the chat's users, the stand-in knows only whether the signed-in one is in the meeting. */
    @Implementation
    protected List<String> searchMeetingAttendeesImpl(String key, long meetingNumber) {
        List<String> jids = new ArrayList<>();
        ShadowZoomMessenger.Buddy me = ShadowZoomMessenger.myself();
        if (me != null && isUserInMeetingImpl(me.jid, meetingNumber)
                && (me.screenName == null || me.screenName.toLowerCase().contains(key.toLowerCase()))) {
            jids.add(me.jid);
        }
        return jids;
    }

    @Implementation
    protected boolean joinMeetingImpl(String channelId, long meetingNumber, String password) {
        List<Long> meetings = channelMeetings.get(channelId);
        return meetings != null && meetings.contains(meetingNumber);
    }

    @Resetter
    public static void reset() {
        channelMeetings.clear();
    }
}
