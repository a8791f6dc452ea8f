/*
 * Signs in to chat, creates one channel with a message from another member and links two meetings
 * scheduled for tomorrow to it, out of start order. It then opens the channel and reads the
 * adapter behind the channel meetings list. The shadow managers hold the meetings and the channel
 * links; setUp resets them and aligns the clock before each test, and tearDown closes every chat
 * screen after it. The join button's click ends at ShadowZmConfApp. A last call runs the channel
 * meeting loader directly with a null channel.
 */
package com.belrozo.videobox.channelmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import us.zoom.proguard.MeetingListItem;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.chats.ChatSteps;
import us.zoom.zimmsg.chats.IMThreadsFragment;
import us.zoom.zmsg.viewmodel.Failed;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowScheduleChannelMeetingMgr;
import videobox.stub.ShadowZmConfApp;
import videobox.stub.ShadowZoomMessenger;

/**
 * A channel's meetings, on the channel's screen opened from the Team Chat tab: its upcoming meetings in start order, then
 * the start button; a meeting is joined from it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChannelMeetingDetailsAdapterTest {

    /**
     * Closes every chat screen opened here, so none remains when the next test starts.
     */
    @After
    public void tearDown() {
        ChatSteps.closeAll();
    }

    private static final String CHANNEL = "design@conference.example";

    @Before
    public void setUp() {
        // The Robolectric clock is set to the wall clock, so times built from Calendar's real now,
        // as in tomorrowAt, are in the future for the app too.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowMeetingHelper.reset();
        ShadowZmConfApp.reset();
        ShadowScheduleChannelMeetingMgr.reset();
    }

    /**
     * Gives tomorrow at the given hour with minutes set to zero, in the default time zone. Seconds
     * and milliseconds keep their current values: tomorrowAt(10) called at 09:14:33.250 gives
     * 10:00:33.250 the next day.
     */
    private static long tomorrowAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    /**
     * A channel meeting needs two records: the meeting in ShadowMeetingHelper, with a 45 minute
     * duration and host id "someone-else", and its number linked to CHANNEL in
     * ShadowScheduleChannelMeetingMgr.
     */
    private static void schedule(long number, String topic, long start) {
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(number)
                .setTopic(topic).setStartTime(start).setDuration(45).setMeetingHostID("someone-else").build());
        ShadowScheduleChannelMeetingMgr.addChannelMeeting(CHANNEL, number);
    }

    @Test
    public void theChannelsScreenListsItsMeetingsToJoin() {
        ChatSteps.signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup(CHANNEL, "Design", true, "bob@xmpp", "bob@xmpp");
        ShadowZoomMessenger.receiveMessage(CHANNEL, "bob@xmpp", "reviews this week");
        // Added in reverse start order, 16:00 before 10:00, so the order the list shows must come
        // from the start times and not from insertion.
        schedule(81234500701L, "Sprint review", tomorrowAt(16));
        schedule(81234500702L, "Sketch jam", tomorrowAt(10));

        IMThreadsFragment channel = ChatSteps.openChat("Design");
        // The layout pass gives the RecyclerView bound child views, so getChildAt below has rows
        // to read.
        ChatSteps.layout(channel.requireView());
        RecyclerView list = channel.requireView().findViewById(R.id.channelMeetingsList);
        java.util.List<MeetingListItem> items = ((IMChannelMeetingDetailsAdapter) list.getAdapter()).getItems();
        // Three items: the two meetings, then a trailing button item.
        assertEquals(3, items.size());
        assertEquals("Sketch jam", ((CallHistoryRecord.DataItem) items.get(0)).getMeetingItem().getTopic());
        assertEquals("Sprint review", ((CallHistoryRecord.DataItem) items.get(1)).getMeetingItem().getTopic());
        assertTrue(items.get(2) instanceof CallHistoryRecord.ButtonIconNone);
        assertEquals("Sketch jam", ((TextView) list.getChildAt(0).findViewById(R.id.topicText)).getText().toString());
        Button join = list.getChildAt(0).findViewById(R.id.joinButton);
        assertEquals("Join", join.getText().toString());
        // The first row is the 10:00 meeting, so joining from it makes 81234500702 the active
        // meeting number.
        join.performClick();
        assertEquals(81234500702L, ShadowZmConfApp.getActiveMeetingNumber());

        // a channel the core does not know gives an error state, not a list
        ChannelUpcomingMeetings.INSTANCE.loadUpcomingItems(null);
        assertTrue(ChannelUpcomingMeetings.INSTANCE.getLiveData().getValue() instanceof Failed);
    }
}
