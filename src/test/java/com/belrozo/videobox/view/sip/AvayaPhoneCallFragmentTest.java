/*
 * One test seeds the call history in ShadowIAvayaModule, signs in, and opens IMActivity directly
 * on the phone tab through the EXTRA_TAB extra. It then follows a call-back through
 * AvayaInCallActivity as ShadowIPBXCallService reports the peer answering. Avaya support is
 * enabled in ShadowZmCommonApp and ShadowCmmSIPModuleManager before sign-in, so the enabled state
 * is in place from sign-in onward.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.signin.SignInSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.StartConferenceFailedDialog;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowCmmSIPModuleManager;
import videobox.stub.ShadowIAvayaModule;
import videobox.stub.ShadowIPBXCallService;
import videobox.stub.ShadowZmCommonApp;
import videobox.stub.ShadowZmLoginApp;
import videobox.stub.ShadowZoomMessenger;

/**
 * An Avaya user signed in on the login screen: the Phone tab is the Avaya call history with the server's calls, newest
 * first, a missed one marked; a tap calls back on the Avaya in-call screen, which follows the call and offers to go on
 * in a meeting with the contact (refused: no meeting licence).
 */
@RunWith(RobolectricTestRunner.class)
public class AvayaPhoneCallFragmentTest {

    /**
     * Runs only the tasks already due on the main looper, without advancing simulated time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String state(AvayaInCallActivity screen) {
        return ((TextView) screen.findViewById(R.id.txtCallState)).getText().toString();
    }

    @Test
    public void theServersCallsShowAndATapCallsBackOnTheAvayaCallScreen() {
        ShadowZmCommonApp.setAvayaEnabled(true);
        ShadowCmmSIPModuleManager.setAvayaLoaded(true);
        ShadowIAvayaModule.addCall("h1", "+14155550201", "Ivy", 100, false);
        ShadowIAvayaModule.addCall("h2", "+14155550202", "", 200, true);
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A contact whose phone number matches the first call lets the call screen show the
        // contact's name instead of the number.
        ShadowZoomMessenger.addBuddy("ivy@xmpp.videobox.example", "Ivy", "ivy@example.com").phoneNumber =
                "+14155550201";

        Intent phoneTab = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, IMActivity.TAB_PHONE);
        IMActivity home = Robolectric.buildActivity(IMActivity.class, phoneTab).setup().get();
        idle();
        ListView list = home.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        // The call with time 200 is later than the one with 100, so it comes first. It has no
        // name, so its number shows, and its true flag adds the Missed prefix.
        assertEquals(List.of("Missed: +14155550202", "Ivy"), rows);

        // Position 1 is the older call, the one with a contact name.
        list.performItemClick(null, 1, 1);
        idle();
        // The call screen is started through the application, so the intent is read from the
        // application's queue.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AvayaInCallActivity.class.getName(), opened.getComponent().getClassName());
        AvayaInCallActivity screen = Robolectric.buildActivity(AvayaInCallActivity.class, opened).setup().get();
        assertEquals("Ivy", ((TextView) screen.findViewById(R.id.txtBuddyName)).getText().toString());
        assertEquals("Calling…", state(screen));
        // Once the peer answers, the state text changes from Calling… to In call.
        ShadowIPBXCallService.answerByPeer("call-1");
        idle();
        assertEquals("In call", state(screen));

        screen.findViewById(R.id.btnToMeeting).performClick();
        idle();
        // The failure dialog is looked up by the tag equal to its class name.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(StartConferenceFailedDialog.class.getName()));
        screen.findViewById(R.id.btnEndCall).performClick();
        idle();
    }
}
