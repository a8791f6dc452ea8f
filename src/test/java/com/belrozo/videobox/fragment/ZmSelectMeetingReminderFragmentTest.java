/*
 * Pins the clock at 08:00 today, signs in, and opens the reminder setting from the settings menus
 * through the row tagged SETTING_MEETING_REMINDER. Picking a row and pressing back puts the choice
 * into effect, and the alarms are then read from ShadowAlarmManager. Meetings come from
 * ShadowMeetingHelper. The first test fires the alarm's saved intent into ReminderReceiver and
 * follows the notification's content intent back into IMActivity. The second sends reminder pushes
 * to ZMFirebaseMessagingService before it changes the meeting list.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums.MenuName;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.signin.SignInSteps;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Calendar;

import us.zoom.proguard.MeetingReminderManager;
import us.zoom.proguard.MeetingReminderPrefs;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowZmConfApp;
import videobox.stub.ShadowZmLoginApp;
import us.zoom.videomeetings.R;

/**
 * The meeting-reminder setting, opened from the Settings tab: the chosen reminder time sets an alarm for each of today's
 * meetings, and for a meeting that a reminder push names.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmSelectMeetingReminderFragmentTest {

    /**
     * Returns today's date at hour:minute in the default time zone, with seconds and milliseconds
     * zeroed so trigger times compare exactly; for example, todayAt(9, 50) is 600000 ms before
     * todayAt(10, 0).
     */
    private static long todayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Before
    public void setUp() {
        // With the clock pinned at 08:00, both 10:00 meetings and their 09:50 reminders lie in the
        // future.
        SystemClock.setCurrentTimeMillis(todayAt(8, 0));
        ShadowMeetingHelper.reset();
        ShadowZmConfApp.reset();
        // Reports that exact alarms may be scheduled, so any check of that permission passes.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Registers a server account and signs in with it, so the home screen runs for a signed-in
        // user.
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
    }

    /** Settings' Meeting reminder row opens the setting. */
    private static SimpleActivity openSetting(IMActivity home) {
        ((TabLayout) home.findViewById(R.id.zm_home_tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is found by its tag in the settings menus, not by its position.
        home.findViewById(R.id.zm_settings_menus).findViewWithTag(MenuName.SETTING_MEETING_REMINDER).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 1920 layout creates the rows so the
     * one at the given position can be tapped. Back closes the setting, and the checks that follow
     * each call show the choice already in effect.
     */
    private static void pick(SimpleActivity setting, int position) {
        RecyclerView list = setting.findViewById(R.id.reminderRecycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
        setting.findViewById(R.id.btnBack).performClick();
    }

    @Test
    public void tenMinutesBeforeRemindsOfTodaysMeetingsOnly() {
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(81234500301L)
                .setTopic("Budget").setStartTime(todayAt(10, 0)).setDuration(30).build());
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(81234500302L)
                .setTopic("Offsite").setStartTime(todayAt(10, 0) + DateUtils.DAY_IN_MILLIS).setDuration(30).build());
        // Moves the clock forward one second so the meeting list is loaded before the setting
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Position 3 sets the reminder ten minutes before each meeting. The 10:00 meeting gives
        // 10:00 minus 10 minutes, which is 09:50, and tomorrow's Offsite is left out, so there is
        // exactly one alarm.
        pick(openSetting(home), 3);
        assertTrue(MeetingReminderPrefs.isMeetingReminderEnabled());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(todayAt(9, 50), alarm.triggerAtTime);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // the alarm posts the reminder, which opens the meeting list to join the meeting
        new MeetingReminderManager.ReminderReceiver().onReceive(RuntimeEnvironment.getApplication(),
                shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Budget", shadowOf(notifications).getNotification(MeetingReminderManager.NOTIFICATION_ID)
                .extras.getString("android.title"));

        // a tap on the reminder opens the meeting list, which joins the meeting once it has loaded
        Intent tap = shadowOf(shadowOf(notifications).getNotification(MeetingReminderManager.NOTIFICATION_ID)
                .contentIntent).getSavedIntent();
        Robolectric.buildActivity(IMActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(81234500301L, ShadowZmConfApp.getActiveMeetingNumber());

        // "None" turns the reminders off
        pick(openSetting(home), 0);
        assertFalse(MeetingReminderPrefs.isMeetingReminderEnabled());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /**
     * Builds an FCM data message with "meetingReminder" set, plus the action and the meeting
     * number as strings, and delivers it to a newly created service instance.
     */
    private static void receiveReminderPush(String action, long meetingNumber) {
        RemoteMessage push = new RemoteMessage.Builder("app@fcm").addData("meetingReminder", "1")
                .addData("action", action).addData("meetingNumber", String.valueOf(meetingNumber)).build();
        Robolectric.buildService(ZMFirebaseMessagingService.class).create().get().onMessageReceived(push);
    }

    @Test
    public void reminderPushesForAMeetingScheduledElsewhereSetAndDropItsReminder() {
        ShadowBuild.setManufacturer("Google");
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        pick(openSetting(home), 3);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // With no meetings listed, turning the reminder on schedules nothing.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // tomorrow's meeting, scheduled on another device: the server pushes its reminder, and the core lists it
        receiveReminderPush("Add reminder", 81234500311L);
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(81234500311L)
                .setTopic("Offsite").setStartTime(todayAt(10, 0) + DateUtils.DAY_IN_MILLIS).setDuration(30).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(todayAt(9, 50) + DateUtils.DAY_IN_MILLIS, alarm.triggerAtTime);

        // the meeting is deleted there: its reminder goes
        receiveReminderPush("Delete reminder", 81234500311L);
        ShadowMeetingHelper.deleteMeeting(81234500311L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
