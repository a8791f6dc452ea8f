/*
 * Robolectric tests drive the home screen's meeting list, its toolbar buttons, and the join,
 * call-room and schedule forms, then check the results through the shadow classes' recorded state.
 * Each test seeds meetings with ShadowMeetingHelper and runs the main looper so the list rebuilds.
 * It then reads rows from the RecyclerView adapter, or clicks form views chosen by their child
 * index in the content view's first LinearLayout. Those indices must match each form's layout
 * order. setUp clears ShadowMeetingHelper and ShadowZmConfApp before every test, so meetings and
 * joined numbers do not carry over between tests.
 */
package com.belrozo.videobox.view.meetinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.CallRoomActivity;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import videobox.stub.ShadowMeetingHelper;
import us.zoom.uicommon.activity.ZMBLLaunchingActivity;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowPTUserSetting;
import videobox.stub.ShadowZmConfApp;

/** The home screen's Meetings tab: the list of the user's meetings, the toolbar, joining and scheduling. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsHomeTest {

    @Before
    public void setUp() {
        // the app's clock (Robolectric's) shows the real date; the stand-ins start empty
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowMeetingHelper.reset();
        ShadowZmConfApp.reset();
    }

    /**
     * Returns today's date shifted by daysFromToday, at hour:00 in the default time zone. Seconds
     * and milliseconds keep their current values: at(1, 15) called at 10:42:07.300 gives tomorrow
     * at 15:00:07.300.
     */
    private static long at(int daysFromToday, int hour) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends, so at(3, 10) called on 30 December
        // falls on 2 January at 10:00.
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    /**
     * Every meeting built here has a 30 duration and the flags that let the user view its details
     * and start it as host.
     */
    private static MeetingInfoProtos.MeetingInfoProto meeting(long number, String topic, long start) {
        return MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(number).setTopic(topic)
                .setStartTime(start).setDuration(30).setIsZoomMeeting(true).setCanViewDetail(true)
                .setCanStartMeetingForMySelf(true).build();
    }

    /**
     * Advances the main looper by one second of simulated time, so posted and delayed work such as
     * the list refresh runs before the assertions. Work scheduled later than that second does not
     * run.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The rows of the list: each section's label, and each meeting's topic. */
    private static List<String> rows(IMActivity activity) {
        RecyclerView list = activity.findViewById(R.id.meetingList);
        ZmMeetingListRecyclerAdapter adapter = (ZmMeetingListRecyclerAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ScheduledMeetingItem item = (ScheduledMeetingItem) adapter.getItem(i);
            // Section labels are wrapped in brackets so they cannot be mistaken for a meeting
            // topic with the same text.
            if (item.ismIsLabel()) {
                rows.add("[" + item.getmLabel() + "]");
            } else if (item.getExtendMeetingType() >= 0) {
                rows.add(item.getTopic());
            }
        }
        return rows;
    }

    @Test
    public void theListGroupsTheMeetingsByDayInTimeOrder() {
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoMeetings).getVisibility());

        // The meetings are added out of time order (15:00 before 09:00), so the assertions prove
        // that the list sorts by start time rather than keeping insertion order.
        ShadowMeetingHelper.addMeeting(meeting(81234500101L, "Design review", at(1, 15)));
        ShadowMeetingHelper.addMeeting(meeting(81234500102L, "Stand-up", at(1, 9)));
        ShadowMeetingHelper.addMeeting(meeting(81234500103L, "Planning", at(3, 10)));
        settle();

        // Expected rows: [Tomorrow], Stand-up at 9:00, Design review at 15:00, a label for the day
        // three days ahead, and Planning, for five rows in all.
        List<String> rows = rows(activity);
        assertEquals("[Tomorrow]", rows.get(0));
        assertEquals(List.of("Stand-up", "Design review"), rows.subList(1, 3));
        // The label for a day three days out depends on the run date, so the test only checks that
        // this row is a label.
        assertTrue(rows.get(3).startsWith("["));
        assertEquals("Planning", rows.get(4));
        assertEquals(5, rows.size());
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoMeetings).getVisibility());
    }

    @Test
    public void withoutAMeetingLicenceStartAndShareAreOffTheListsStartIsRefusedAndJoinOpensTheJoinForm() {
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        // No licence setting is turned on in the shadows, so Start and Share are disabled as soon
        // as the activity is set up.
        assertFalse(activity.findViewById(R.id.btnStart).isEnabled());
        assertFalse(activity.findViewById(R.id.btnShareScreen).isEnabled());
        // the list's Start of a meeting I host goes through the same check: refused, no meeting starts
        ShadowMeetingHelper.addMeeting(meeting(81234500202L, "Weekly sync", at(1, 9)));
        settle();
        RecyclerView list = activity.findViewById(R.id.meetingList);
        // Measuring and laying out the list creates its child views. All the rows fit in 1920 px
        // and the list is not scrolled, so child index row matches adapter position row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ZmMeetingListRecyclerAdapter adapter = (ZmMeetingListRecyclerAdapter) list.getAdapter();
        int row = 0;
        while (!"Weekly sync".equals(((ScheduledMeetingItem) adapter.getItem(row)).getTopic())) {
            row++;
        }
        list.getChildAt(row).findViewById(R.id.btnStart).performClick();
        settle();
        // An active meeting number of 0 means no meeting was started.
        assertEquals(0, ShadowZmConfApp.getActiveMeetingNumber());
        assertEquals(activity.getString(R.string.zm_msg_start_meeting_failed), ShadowToast.getTextOfLatestToast());
        View join = activity.findViewById(R.id.btnJoin);
        assertTrue(join.isEnabled());
        join.performClick();
        // getNextStartedActivity removes the intent from the queue, so each intent can be read
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinConfActivity.class.getName(), next.getComponent().getClassName());

        // join: a mistyped ID is refused; a meeting the server holds is joined
        ShadowMeetingHelper.addMeeting(meeting(81234500201L, "All hands", at(1, 11)));
        JoinConfActivity joinScreen = Robolectric.buildActivity(JoinConfActivity.class, next).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) joinScreen.findViewById(android.R.id.content))
                .getChildAt(0);
        // Child 1 is skipped. Children 0, 2, 3 and 4 are the number field, the name field, the
        // error text and the join button.
        EditText number = (EditText) form.getChildAt(0);
        EditText name = (EditText) form.getChildAt(2);
        TextView error = (TextView) form.getChildAt(3);
        // A number containing a letter is refused: the error shows and no meeting number is
        // recorded.
        number.setText("81x");
        name.setText("Ada");
        form.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, ShadowZmConfApp.getActiveMeetingNumber());
        // The grouped number with spaces joins as 81234500201, so the form ignores the spaces when
        // it reads the number.
        number.setText("812 3450 0201");
        form.getChildAt(4).performClick();
        assertEquals(81234500201L, ShadowZmConfApp.getActiveMeetingNumber());
        assertEquals("Ada", ShadowZmConfApp.getJoinedScreenName());
        assertTrue(joinScreen.isFinishing());
        // the core has the app launch the meeting: its launching screen opens
        assertEquals(ZMBLLaunchingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callRoomCallsTheRoomSystemAtTheTypedAddressButNotAnEmptyOne() {
        // With the setting off, a fresh activity hides the button. A second activity is set up
        // after turnOn, so the setting is in place when that screen is built.
        assertEquals(View.GONE, Robolectric.setupActivity(IMActivity.class).findViewById(R.id.btnCallRoom)
                .getVisibility());
        // the account's web settings let its users call room systems
        ShadowPTUserSetting.turnOn("", "isStartVideoCallWithRoomSystemEnabled");
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        View callRoom = activity.findViewById(R.id.btnCallRoom);
        assertEquals(View.VISIBLE, callRoom.getVisibility());
        callRoom.performClick();
        CallRoomActivity screen = Robolectric.buildActivity(CallRoomActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content))
                .getChildAt(0);
        // Child 2 is the call button. Clicking it with the field empty shows child 1, the error
        // text, and records no address.
        form.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, form.getChildAt(1).getVisibility());
        assertEquals(null, ShadowZmConfApp.getCalledRoomAddress());
        ((EditText) form.getChildAt(0)).setText(" board-room@sip.example.invalid ");
        form.getChildAt(2).performClick();
        // The spaces around the typed address are trimmed before the call is placed.
        assertEquals("board-room@sip.example.invalid", ShadowZmConfApp.getCalledRoomAddress());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScheduledMeetingJoinsTheList() {
        // The home activity is set up first, so its list is already showing when the schedule form
        // saves.
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        ScheduleActivity schedule = Robolectric.setupActivity(ScheduleActivity.class);
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) schedule.findViewById(android.R.id.content))
                .getChildAt(0);
        EditText topic = (EditText) form.getChildAt(0);
        EditText start = (EditText) form.getChildAt(1);
        TextView error = (TextView) form.getChildAt(3);
        View scheduleButton = form.getChildAt(4);
        // This pattern must match what the start field parses. The US locale keeps the digits
        // ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        topic.setText("Retro");
        // A start one day in the past is refused: the error shows and nothing is stored.
        start.setText(format.format(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        scheduleButton.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(ShadowMeetingHelper.getMeetings().isEmpty());

        start.setText(format.format(at(2, 14)));
        scheduleButton.performClick();
        settle();
        assertTrue(schedule.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(schedule).getResultCode());
        MeetingInfoProtos.MeetingInfoProto scheduled = ShadowMeetingHelper.getMeetings().get(0);
        assertEquals("Retro", scheduled.getTopic());
        // The form stores 60 as the duration, not the 30 that the meeting helper uses.
        assertEquals(60, scheduled.getDuration());
        // The already running home list shows the new meeting after settle, without being set up
        // again.
        assertTrue(rows(activity).contains("Retro"));
    }
}
