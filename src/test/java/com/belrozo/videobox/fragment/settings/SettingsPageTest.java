/*
 * Drives the home screen, opened on its Settings tab through Robolectric, by finding menu rows by
 * their visible title, tapping them, and checking row summaries, the latest dialog, started
 * intents and what the app's shadow received. Each test starts from the activity built in
 * openSettingsTab, after the shared shadow is reset and the device ABI list is forced to one
 * 64-bit ARM entry. Work the taps queue is run by idling the main looper. The log jobs are awaited
 * by polling with short sleeps until an activity start, a toast or a received log shows up. The
 * private helpers keep the lookups in one place.
 */
package com.belrozo.videobox.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.SendLogFragment;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmCommonApp;

/**
 * The settings jobs of the Settings tab's page: check for updates, send the log (by e-mail, to support: the log files
 * that the app's processes wrote).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    /**
     * Home screen built fresh before each test; every helper that reads rows or started intents
     * goes through it.
     */
    private IMActivity activity;

    @Before
    public void openSettingsTab() {
        // Clearing the shared shadow first keeps a version or a received log set by an earlier
        // test from leaking into this one.
        ShadowZmCommonApp.reset(); // Robolectric runs the @Resetter of its own shadows only
        // The x86 test shows the update check is refused on x86, so every test starts on arm64,
        // and only that test switches the list.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"arm64-v8a"});
        // The same tab extra that SettingsSteps.openSettings uses; the rows looked up by title
        // exist only once that tab's page is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 4);
        // setup() takes the activity through create, start and resume, so the settings menu is
        // laid out and clickable when the test begins.
        activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
    }

    /**
     * Two checks in one test: a published version equal to the installed one ends in the
     * latest-version dialog, while a higher one keeps the summary on 1.0.0 with a new-version note
     * and names 1.2.0 in the dialog message.
     */
    @Test
    public void checkForUpdatesTellsOfTheLatestVersionOrOffersTheNewOne() {
        ShadowZmCommonApp.publishVersion("1.0.0"); // the app's own version
        tap("Version");
        // Before the looper runs, the summary shows the pending check after the version; the
        // answer arrives only once queued work is idled.
        assertEquals("1.0.0, checking for updates…", summary("Version"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0.0", summary("Version"));
        assertEquals("You have the latest version.", dialogTitle());

        // Publishing 1.2.0 after the first check makes the next check report a newer version,
        // while the summary still starts with 1.0.0.
        ShadowZmCommonApp.publishVersion("1.2.0");
        tap("Version");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0.0, a new version is available", summary("Version"));
        assertTrue(dialogMessage().contains("1.2.0"));
    }

    /**
     * With nothing published, the check shows the connection error. After the ABI list is switched
     * to x86_64, the tap shows the x86 notice with no looper idle, so that refusal comes before
     * any queued request.
     */
    @Test
    public void checkForUpdatesFailsWhenTheServerCantBeReachedAndIsRefusedOnX86() {
        tap("Version");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot connect to the service. Please try again later.", dialogTitle());

        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"x86_64"});
        tap("Version");
        assertEquals(activity.getString(R.string.zm_no_longer_support_x86_title_656299), dialogTitle());
    }

    /**
     * Item 0 of the send-log dialog is the e-mail path: the packed log ends up in a chooser that
     * wraps an ACTION_SEND intent.
     */
    @Test
    public void sendLogByEmailAttachesTheLogs() throws Exception {
        tap("Send log");
        chooseSendLogAction(0);
        // waitForLogJob returns the first started activity, here the chooser; the mail intent sits
        // inside it under EXTRA_INTENT.
        Intent chooser = waitForLogJob();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@videobox.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the end of the attachment URI is checked, so the directory the zip is written to
        // does not matter.
        assertTrue(attachment.toString().endsWith("videobox_logs.zip"));
    }

    /**
     * Item 1 is the support path. It starts the form activity for a result, and the test fills and
     * submits the form. The form's result is then handed back to the home screen by hand, because
     * Robolectric does not deliver results between activities it builds separately.
     */
    @Test
    public void sendLogToSupportSendsTheFormWithTheLogOfTheMeetingTheAppRan() throws Exception {
        // This gives the packed archive a PT.log that holds the line checked at the end of the
        // test.
        MeetingRun.join(8885551234L, "Ann").leave(); // the meeting runs in the app's process, which logs
        tap("Send log");
        chooseSendLogAction(1);
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        SimpleActivity formActivity = Robolectric.buildActivity(SimpleActivity.class, form).setup().get();
        ((EditText) formActivity.findViewById(R.id.edtSendLogEmail)).setText("ann@example.com");
        ((EditText) formActivity.findViewById(R.id.edtSendLogTicketId)).setText("T-42");
        ((EditText) formActivity.findViewById(R.id.edtSendLogBrief)).setText("No sound in meetings");
        formActivity.findViewById(R.id.btnSendLog).performClick();
        // The form finishing on Send shows it accepted the three fields; its result intent carries
        // them back.
        assertTrue(formActivity.isFinishing());
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, shadowOf(formActivity).getResultIntent());

        // Polls up to 100 times, 20 ms apart (about two seconds), because the zip is packed off
        // the main thread; the loop stops early once the shadow holds a log.
        for (int i = 0; i < 100 && ShadowZmCommonApp.getReceivedLogs().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<PTAppProtos.SendTSLogParamsProto> logs = ShadowZmCommonApp.getReceivedLogs();
        // Exactly one send is expected, so a second submit of the same form would fail here.
        assertEquals(1, logs.size());
        assertEquals("ann@example.com", logs.get(0).getContactEmail());
        assertEquals("T-42", logs.get(0).getCaseId());
        assertEquals("No sound in meetings", logs.get(0).getDescription());
        assertTrue(logs.get(0).getSendLogPath().endsWith("videobox_logs.zip"));
        // The path names a real file on disk; opening it checks that the meeting's log was packed
        // under the entry name PT.log.
        try (ZipFile zip = new ZipFile(logs.get(0).getSendLogPath())) {
            ZipEntry log = zip.getEntry("PT.log");
            assertTrue(new String(zip.getInputStream(log).readAllBytes()).contains("startMsgLoop called"));
        }
    }


    /**
     * which is the list position of the action in the send-log dialog. The looper is idled before
     * the lookup so the dialog fragment is committed, and after the click so the chosen action
     * starts.
     */
    private void chooseSendLogAction(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SendLogFragment");
        // A missing fragment fails here too, since instanceof is false for null.
        assertTrue(dialog instanceof SendLogFragment);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.getDialog();
        // The same number is passed as both list position and row id.
        alert.getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the log to be packed in the background; returns the activity that the send started, if any. */
    private Intent waitForLogJob() throws InterruptedException {
        // Up to 100 rounds of 20 ms. A toast also counts as the end, and then the result may be
        // null because no activity was started.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null || ShadowToast.shownToastCount() > 0) {
                return started;
            }
        }
        // Reached only when neither an activity start nor a toast came within the rounds.
        throw new AssertionError("the log job did not end");
    }

    /**
     * Scans the direct children of the menu container and compares each row's title with
     * contentEquals, so a styled title still matches. Unlike SettingsSteps.row, it throws instead
     * of returning null.
     */
    private View row(String title) {
        ViewGroup menus = activity.findViewById(R.id.zm_settings_menus);
        for (int i = 0; i < menus.getChildCount(); i++) {
            View row = menus.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.zm_settings_menu_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    private void tap(String title) {
        row(title).performClick();
    }

    private String summary(String title) {
        return ((TextView) row(title).findViewById(R.id.zm_settings_menu_summary)).getText().toString();
    }

    /**
     * The AppCompat alert layout puts the title in alertTitle; dialogMessage reads the body from
     * android.R.id.message.
     */
    private static String dialogTitle() {
        return dialogText(androidx.appcompat.R.id.alertTitle);
    }

    private static String dialogMessage() {
        return dialogText(android.R.id.message);
    }

    private static String dialogText(int id) {
        // Reads the most recent dialog shown anywhere in the test, so a check right after a tap
        // sees that tap's dialog only if the tap showed one.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
