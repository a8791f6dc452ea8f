/*
 * Three tests each place an outgoing call through CmmSIPCallManager, open the PSIInCallActivity
 * that the manager starts, and drive the call through ShadowIPBXCallService and
 * ShadowIMeetingIntegrationService while checking the state text and buttons. The call helper
 * assigns screen and returns the manager's current call id, which later steps pass to the shadows.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowIMeetingIntegrationService;
import videobox.stub.ShadowIPBXCallService;

/** The in-call screen a call opens: the call's state, hold, the peer's meeting request, the network, the end. */
@RunWith(RobolectricTestRunner.class)
public class PSIInCallActivityTest {

    private PSIInCallActivity screen;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String state() {
        return ((TextView) screen.findViewById(R.id.txtCallState)).getText().toString();
    }

    /**
     * Places the call, then idles so the manager's startActivity has run before the intent is
     * read. The screen is built from that intent.
     */
    private String call(String number) {
        CmmSIPCallManager.getInstance().callPeer(number, "Gus");
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PSIInCallActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(PSIInCallActivity.class, opened).setup().get();
        return CmmSIPCallManager.getInstance().getCurrentCallId();
    }

    @Test
    public void aCallShowsItsStateIsHeldAndResumedAndEnds() {
        String callId = call("+14155550101");
        assertEquals("Gus", ((TextView) screen.findViewById(R.id.txtBuddyName)).getText().toString());
        assertEquals("Calling…", state());
        // Hold is disabled until the peer answers.
        assertFalse(screen.findViewById(R.id.btnHold).isEnabled());

        ShadowIPBXCallService.answerByPeer(callId);
        idle();
        assertEquals("In call", state());
        // The same button toggles the hold. The first press puts the call on hold in
        // ShadowIPBXCallService as well as on screen, and the second press resumes it.
        screen.findViewById(R.id.btnHold).performClick();
        idle();
        assertEquals("On hold", state());
        assertEquals(ShadowIPBXCallService.STATUS_ON_HOLD, ShadowIPBXCallService.getCallStatus(callId));
        screen.findViewById(R.id.btnHold).performClick();
        idle();
        assertEquals("In call", state());

        screen.findViewById(R.id.btnEndCall).performClick();
        idle();
        // After the call ends, ShadowIPBXCallService reports status 0 for that id, and the screen
        // finishes.
        assertEquals(0, ShadowIPBXCallService.getCallStatus(callId));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePeersMeetingRequestIsAskedAndTheCallMovesIntoTheMeeting() {
        String callId = call("+14155550102");
        ShadowIPBXCallService.answerByPeer(callId);
        // The peer's request to join meeting 4242 arrives while the call is connected, and the
        // next idle shows the confirmation dialog.
        ShadowIMeetingIntegrationService.peerAsksToJoin(callId, 4242L, "");
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog joins meeting 4242, leaves no active call, and finishes the screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4242L, ShadowIMeetingIntegrationService.getMeetingJoined());
        assertFalse(CmmSIPCallManager.getInstance().hasActiveCall());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLostNetworkIsShownAtTheTop() {
        // Giving the active network the internet capability makes the screen start with the top
        // tips hidden.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(network, internet);
        String callId = call("+14155550103");
        View tips = screen.findViewById(R.id.txtTopTips);
        assertEquals(View.GONE, tips.getVisibility());

        // Clearing the capabilities and reporting the network as lost shows the tips at once. The
        // assertion needs no idle, so the change is made synchronously.
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
        CmmSIPCallManager.getInstance().notifyNetworkState(false, -1);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The call is ended before the test returns.
        CmmSIPCallManager.getInstance().endCall(callId, 0);
        idle();
    }
}
