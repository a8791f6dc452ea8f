/*
 * Joins a scheduled meeting from the Meetings tab of the home activity. The meeting is added with
 * a passcode one hour ahead. Its row must offer "Start" at first, and a join with the wrong
 * passcode must show the form's error and start nothing. Joining with the passcode the core
 * stores, under a full name, turns the row's button into "Back". After leaving, the button shows
 * "Start" again and no call is active. startButton lays out the list to find the row, and settle
 * advances the main looper by one second.
 */
package us.zoom.component.businessline.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowZmConfApp;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class JoinFromMeetingsTabTest {

    @Test
    public void aMeetingIsJoinedOnlyWithItsPasscodeUnderMyNameAndOnceLeftTheListOffersStartAgain() {
        // The start time is 3,600,000 ms, one hour, from now, so the meeting is upcoming.
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(81234500401L)
                .setTopic("Retro").setPassword("4711").setStartTime(System.currentTimeMillis() + 3_600_000L)
                .setDuration(30).setIsZoomMeeting(true).setCanViewDetail(true).setCanStartMeetingForMySelf(true)
                .build());
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        settle();
        assertEquals("Start", startButton(home).getText().toString());

        // Children 0 to 2 of the form are ID, passcode and name, child 3 is the error and child 4
        // is Join. The passcode given here is not the meeting's.
        LinearLayout form = MeetingRun.joinForm(home, "812 3450 0401", "0000", "Ada");
        form.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, form.getChildAt(3).getVisibility());
        // An active meeting number of 0 means that no meeting was started.
        assertEquals(0, ShadowZmConfApp.getActiveMeetingNumber());
        // the password the core keeps for the meeting is the one that admits
        String passcode = ZmPTApp.getInstance().getConfApp().getMeetingHelper().getCalendarItemPasswordByMeetingNo(81234500401L);
        MeetingRun meeting = MeetingRun.join(home, "812 3450 0401", passcode, "Ada Lovelace");
        // The user name seen inside the meeting is the one typed in the form.
        assertEquals("Ada Lovelace", StandInMeeting.userName(StandInMeeting.myUserId()));
        settle();
        assertEquals("Back", startButton(home).getText().toString());

        meeting.leave();
        settle();
        assertEquals("Start", startButton(home).getText().toString());
        // After leaving, the core reports no active call.
        assertEquals(false, ZmPTApp.getInstance().getConfApp().hasActiveCall());
    }

    /** The Start (or Back) button of the list's one meeting, as the list shows it now. */
    private static Button startButton(IMActivity home) {
        // The list is measured and then laid out at 1080 by 1920, so its rows exist as child
        // views.
        RecyclerView list = home.findViewById(R.id.meetingList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView topic = list.getChildAt(i).findViewById(R.id.txtTopic);
            // contentEquals compares the topic's text whatever CharSequence type it has. A row
            // without txtTopic is skipped.
            if (topic != null && "Retro".contentEquals(topic.getText())) {
                return list.getChildAt(i).findViewById(R.id.btnStart);
            }
        }
        // Throws an AssertionError when no laid-out row shows Retro.
        throw new AssertionError("the list shows no Retro");
    }

    private static void settle() {
        // Advances the main looper by one second, which runs anything posted or delayed within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
