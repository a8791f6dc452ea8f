/*
 * One test fills the schedule form, sets each option through its panel and dialogs, and checks
 * both the values on screen and the MeetingInfoProto stored in ShadowMeetingHelper. The account
 * settings and a template are seeded in ShadowPTUserSetting. A user then signs in before the
 * screens are set up, so both exist when the form is built. The test assigns the screen field, and
 * the tap, checked and value helpers read it, so none of them can run before that assignment.
 */
package com.belrozo.videobox.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.signin.SignInSteps;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.meetinglist.ZmMeetingListRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowPTUserSetting;
import videobox.stub.ShadowZmLoginApp;

/** The schedule form's options: chosen on the form, bound by the account's settings, carried into the meeting. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOptionsTest {

    private ScheduleActivity screen;

    /**
     * Clicks the option's topOptionPanel, or its selectTopOptionPanel when the first is absent,
     * then idles so any dialog or state change takes effect. If neither panel exists, the click
     * throws a NullPointerException.
     */
    private void tap(int optionId) {
        View option = screen.findViewById(optionId);
        View panel = option.findViewById(R.id.topOptionPanel);
        (panel != null ? panel : option.findViewById(R.id.selectTopOptionPanel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the list item at index in the most recently shown AlertDialog. It therefore depends
     * on the preceding tap having just opened that dialog. The view argument is null and the id
     * equals the position.
     */
    private static void choose(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the first child of the dialog's custom panel and then presses the positive
     * button, so the typed text is submitted exactly as the OK button would submit it.
     */
    private static void typeAndConfirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int checkBoxId) {
        return ((CheckedTextView) screen.findViewById(checkBoxId)).isChecked();
    }

    private String value(int actionId) {
        return ((TextView) screen.findViewById(actionId)).getText().toString();
    }

    @Test
    public void theOptionsChosenGoIntoTheScheduledMeeting() {
        // The clock is aligned with real time so the start one day ahead counts as in the future.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the account's settings, as its admin set them: host video locked on, a template, recording, alt hosts
        ShadowPTUserSetting.turnOn("", "isHostVideoLocked", "isHostVideoOnByDefault", "isAlternativeHostEnabled",
                "isLocalRecordingEnabled", "isCloudRecordingEnabled", "isTemplateEnabled");
        // and Q&A and the meeting summary on by default, which the unpaid account's plan does not have
        ShadowPTUserSetting.turnOn("", "isMeetingQASupported", "isMeetingQAOnByDefault",
                "isAutoMeetingSummarySupported", "isAutoMeetingSummaryOnByDefault");
        // Template t1 turns attendee video on by default. Index 1 in the template dialog selects
        // it later in the test.
        ShadowPTUserSetting.addTemplate("", MeetingInfoProtos.MeetingTemplate.newBuilder().setTemplateId("t1")
                        .setTemplateType(1).setTemplateName("Training").build(),
                MeetingInfoProtos.templateSetting.newBuilder().setAlwaysTurnOnAttendeeVideoByDefault(true).build());
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        screen = Robolectric.setupActivity(ScheduleActivity.class);
        // In this form, child 0 is the topic, child 1 the start time and child 4 the schedule
        // button.
        LinearLayout form = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Board meeting");
        ((EditText) form.getChildAt(1)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));

        // the locked option stays as the account set it
        assertTrue(checked(R.id.scheduleHostVideoChk));
        // Tapping a locked option leaves it checked, and its checkbox stays disabled.
        tap(R.id.scheduleHostVideo);
        assertTrue(checked(R.id.scheduleHostVideoChk));
        assertFalse(screen.findViewById(R.id.scheduleHostVideoChk).isEnabled());

        // the template turns participant video on; the user turns it off, then picks the same template again by
        // mistake: the template is not applied twice
        assertFalse(checked(R.id.scheduleAttendeeVideoChk));
        // Choosing the template turns attendee video on. After the user turns it off, choosing the
        // same template again leaves it off.
        tap(R.id.scheduleTemplate);
        choose(1);
        assertEquals("Training", value(R.id.scheduleTemplateAction));
        assertTrue(checked(R.id.scheduleAttendeeVideoChk));
        tap(R.id.scheduleAttendeeVideo);
        tap(R.id.scheduleTemplate);
        choose(1);
        assertFalse(checked(R.id.scheduleAttendeeVideoChk));

        // audio: telephone and computer audio
        assertEquals("Computer audio", value(R.id.scheduleAudioAction));
        tap(R.id.scheduleAudio);
        // Index 2 in the audio dialog is telephone plus computer audio, as the label checked below
        // shows.
        choose(2);
        assertEquals("Telephone and computer audio", value(R.id.scheduleAudioAction));

        // alternative hosts: a mistyped address is refused, then two are chosen
        tap(R.id.scheduleAlterHost);
        // One malformed address rejects the whole entry, so the value stays empty. The second
        // attempt, with both addresses well-formed, is kept in the order typed.
        typeAndConfirm("ana@example.com, bo@example");
        assertEquals("", value(R.id.scheduleAlterHostAction));
        tap(R.id.scheduleAlterHost);
        typeAndConfirm("ana@example.com, bo@example.org");
        assertEquals("ana@example.com, bo@example.org", value(R.id.scheduleAlterHostAction));

        // automatic recording, in the cloud: the location shows once recording is on
        assertEquals(View.GONE, screen.findViewById(R.id.scheduleRecordLocation).getVisibility());
        tap(R.id.scheduleAutoRecording);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scheduleRecordLocation).getVisibility());
        tap(R.id.scheduleRecordLocation);
        choose(1);
        assertEquals("In the cloud", value(R.id.scheduleRecordLocationAction));

        // Child 4 is the schedule button. One second of simulated time lets the save and the list
        // refresh finish.
        form.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        MeetingInfoProtos.MeetingInfoProto meeting = ShadowMeetingHelper.getMeetings().get(0);
        // Host video is not off because the account locked it on. Attendee video is off because
        // the user turned it off after applying the template.
        assertFalse(meeting.getHostVideoOff());
        assertTrue(meeting.getAttendeeVideoOff());
        // Both audio types are enabled, matching the telephone and computer choice.
        assertFalse(meeting.getVoipOff());
        assertFalse(meeting.getTelephonyOff());
        assertEquals("t1", meeting.getMeetingTemplate().getTemplateId());
        List<String> altHosts = new ArrayList<>();
        for (MeetingInfoProtos.AlterHost host : meeting.getAlterHostList()) {
            altHosts.add(host.getEmail());
        }
        assertEquals(List.of("ana@example.com", "bo@example.org"), altHosts);
        // Only cloud recording is set, matching the chosen location.
        assertTrue(meeting.getIsEnableAutoRecordingCloud());
        assertFalse(meeting.getIsEnableAutoRecordingLocal());
        // The stored meeting keeps Q&A and the summary off, even though the account settings turn
        // them on by default.
        assertFalse(meeting.getIsEnableMeetingQA());
        assertFalse(meeting.getIsEnableAutoMeetingSummary());

        ZmMeetingListRecyclerAdapter list =
                (ZmMeetingListRecyclerAdapter) ((RecyclerView) home.findViewById(R.id.meetingList)).getAdapter();
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list.getItemCount(); i++) {
            topics.add(((ScheduledMeetingItem) list.getItem(i)).getTopic());
        }
        // Passing the topics as the message prints the whole list if the assertion fails.
        assertTrue(topics.toString(), topics.contains("Board meeting"));
    }
}
