package com.belrozo.videobox.channelmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import us.zoom.proguard.MeetingListItem;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.viewmodel.Failed;
import us.zoom.zmsg.viewmodel.Success;
import us.zoom.zmsg.viewmodel.ViewModelState;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowScheduleChannelMeetingMgr;
import videobox.stub.ShadowZmConfApp;

/** A channel's meetings: its upcoming meetings in start order, then the start button; a meeting is joined from it. */
@RunWith(RobolectricTestRunner.class)
public class IMChannelMeetingDetailsAdapterTest {

    private static final String CHANNEL = "design@conference.example";

    @Before
    public void setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowMeetingHelper.reset();
        ShadowZmConfApp.reset();
        ShadowScheduleChannelMeetingMgr.reset();
    }

    private static long tomorrowAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    private static void schedule(long number, String topic, long start) {
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(number)
                .setTopic(topic).setStartTime(start).setDuration(45).setMeetingHostID("someone-else").build());
        ShadowScheduleChannelMeetingMgr.addChannelMeeting(CHANNEL, number);
    }

    @Test
    public void theChannelsMeetingsAreListedAndJoined() {
        schedule(81234500701L, "Sprint review", tomorrowAt(16));
        schedule(81234500702L, "Sketch jam", tomorrowAt(10));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        IMChannelMeetingDetailsAdapter adapter = new IMChannelMeetingDetailsAdapter(activity, page, CHANNEL);

        ChannelUpcomingMeetings.INSTANCE.loadUpcomingItems(CHANNEL);
        ViewModelState<ChannelUpcomingMeetings.UpcomingMeetingsState> state =
                ChannelUpcomingMeetings.INSTANCE.getLiveData().getValue();
        adapter.mergeItems(new java.util.ArrayList<>(((Success<ChannelUpcomingMeetings.UpcomingMeetingsState>) state)
                .getData().getItems()));
        java.util.List<MeetingListItem> items = adapter.getItems();
        assertEquals(3, items.size());
        assertEquals("Sketch jam", ((CallHistoryRecord.DataItem) items.get(0)).getMeetingItem().getTopic());
        assertEquals("Sprint review", ((CallHistoryRecord.DataItem) items.get(1)).getMeetingItem().getTopic());
        assertTrue(items.get(2) instanceof CallHistoryRecord.ButtonIconNone);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Sketch jam", ((TextView) list.getChildAt(0).findViewById(R.id.topicText)).getText().toString());
        Button join = list.getChildAt(0).findViewById(R.id.joinButton);
        assertEquals("Join", join.getText().toString());
        join.performClick();
        assertEquals(81234500702L, ShadowZmConfApp.getActiveMeetingNumber());

        // a channel the core does not know gives an error state, not a list
        ChannelUpcomingMeetings.INSTANCE.loadUpcomingItems(null);
        assertTrue(ChannelUpcomingMeetings.INSTANCE.getLiveData().getValue() instanceof Failed);
    }
}
