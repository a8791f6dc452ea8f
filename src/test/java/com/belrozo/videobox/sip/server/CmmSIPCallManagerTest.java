/*
 * Tests drive the call manager through events raised on the call service sink by reflection and
 * through the module's call, park and meeting services, then check its state and the toasts it
 * shows. The manager is one instance shared by the process, so its state carries from test to
 * test. Tests that place a call end it at their close so that later tests start with no active
 * call. Most steps are followed by idling the main looper, because the manager's reactions arrive
 * as posted tasks and have not run until the looper is drained.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.net.Network;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.signin.SignInSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.libtools.receiver.NetworkStatusReceiver;
import us.zoom.proguard.AddressBookSyncManager;
import videobox.stub.ShadowIPBXCallService;
import videobox.stub.ShadowIPBXParkService;
import videobox.stub.ShadowIMeetingIntegrationService;
import videobox.stub.ShadowZmLoginApp;

/** The call events of the phone sinks reach the call manager, which does their job and tells its listeners. */
@RunWith(RobolectricTestRunner.class)
public class CmmSIPCallManagerTest {

    /**
     * The same object in every test, as the comment in the network test notes, so any field
     * changed here is seen by later tests.
     */
    private final CmmSIPCallManager manager = CmmSIPCallManager.getInstance();

    /**
     * Runs every task queued on the main looper so that posted callbacks, toasts and listener
     * calls have landed before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The core raises an event of the call service sink. */
    private static void raise(String method, ReflectionHelpers.ClassParameter<?>... args) {
        // Calls the named method on the sink instance by reflection so a test can fire a core
        // event with exact argument types; a wrong name or parameter list fails at run time, not
        // at compile time.
        ReflectionHelpers.callInstanceMethod(ICallServiceListenerUI.getInstance(), method, args);
    }

    /**
     * Dials, lets the dial settle, reads the new current call id and has the peer answer it, so
     * the returned id names a call in progress; a refused dial fails the assertion here and stops
     * the test.
     */
    private String placeAnsweredCall(String number) {
        assertTrue(manager.callPeer(number, "Peer"));
        idle();
        // Read only after the idle, so the call placed above has become the current one.
        String callId = manager.getCurrentCallId();
        ShadowIPBXCallService.answerByPeer(callId);
        idle();
        return callId;
    }

    @Test
    public void theRegistrationResultIsKeptAndAFailureShown() {
        // A result with the registered status marks the phone registered; the proto is passed as
        // bytes because the sink method takes a byte array.
        PhoneProtos.CmmSIPCallRegResultProto ok = PhoneProtos.CmmSIPCallRegResultProto.newBuilder()
                .setRegStatus(CmmSIPCallManager.REG_STATUS_REGISTERED).build();
        raise("OnRegisterResult", ReflectionHelpers.ClassParameter.from(byte[].class, ok.toByteArray()));
        assertTrue(manager.isSipRegistered());

        // A result with a different status turns registration off again, and the toast ends with
        // the response description, here "Forbidden".
        PhoneProtos.CmmSIPCallRegResultProto refused = PhoneProtos.CmmSIPCallRegResultProto.newBuilder()
                .setRegStatus(3).setRespCode(403).setRespDesc("Forbidden").build();
        raise("OnRegisterResult", ReflectionHelpers.ClassParameter.from(byte[].class, refused.toByteArray()));
        assertFalse(manager.isSipRegistered());
        assertEquals("The phone could not connect: Forbidden", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reason807AndOtherRefusalsAreShown() {
        // An account is added and signed in first; then a refusal with reason 807 and an empty
        // call id gets its own message instead of the numbered one.
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        raise("OnCallRemoteOperationFail", ReflectionHelpers.ClassParameter.from(String.class, ""),
                ReflectionHelpers.ClassParameter.from(int.class, 807),
                ReflectionHelpers.ClassParameter.from(String.class, null));
        assertEquals("Your account takes calls only through a meeting. Contact your admin.",
                ShadowToast.getTextOfLatestToast());

        // For a call in progress, code 486 with an empty description gets the generic message with
        // the code in brackets.
        String callId = placeAnsweredCall("+14155550133");
        raise("OnCallRemoteOperationFail", ReflectionHelpers.ClassParameter.from(String.class, callId),
                ReflectionHelpers.ClassParameter.from(int.class, 486),
                ReflectionHelpers.ClassParameter.from(String.class, ""));
        assertEquals("The phone system refused this (error 486).", ShadowToast.getTextOfLatestToast());
        // Ends the call so the shared manager holds no active call for the tests that follow.
        manager.endCall(callId, 0);
        idle();
    }

    @Test
    public void aFailedTransferOrCarrierSwitchIsShownAndTheCallStays() {
        String callId = placeAnsweredCall("+14155550145");
        // Result code 1 brings the transfer-failed toast.
        raise("OnCallTransferResult", ReflectionHelpers.ClassParameter.from(String.class, callId),
                ReflectionHelpers.ClassParameter.from(int.class, 1));
        assertEquals("The call could not be transferred.", ShadowToast.getTextOfLatestToast());

        IPBXCallService calls = CmmSIPModuleManager.getInstance().getPbxModule().getPBXCallService();
        // A target that is not a phone number fails the switch with a toast and leaves the call
        // active; a valid number moves the call to the mobile network, after which no active call
        // is left.
        calls.switchCallToCarrier(callId, "not-a-number");
        idle();
        assertEquals("The call could not be moved to the mobile network.", ShadowToast.getTextOfLatestToast());
        assertTrue(manager.hasActiveCall());
        calls.switchCallToCarrier(callId, "+14155550999");
        idle();
        assertFalse(manager.hasActiveCall());
    }

    @Test
    public void aParkedCallIsShownWithItsLocationAndCanBePickedUp() {
        String callId = placeAnsweredCall("+14155550144");
        IPBXParkService park = CmmSIPModuleManager.getInstance().getPbxModule().getPBXParkService();
        // Parking an answered call succeeds, the toast names location 801, and the parked call no
        // longer counts as active.
        assertTrue(park.parkCall(callId, false, "", ""));
        idle();
        assertEquals("Call parked at 801", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.hasActiveCall());

        // a second park of a call that is over is refused
        assertFalse(park.parkCall(callId, false, "", ""));
        idle();
        assertEquals("The call could not be parked.", ShadowToast.getTextOfLatestToast());

        IPBXCallService calls = CmmSIPModuleManager.getInstance().getPbxModule().getPBXCallService();
        // Picking up location 801 with an empty call id brings the parked call back as the current
        // call with its old peer number and empties the parked locations.
        assertTrue(calls.pickupParkedCall("", PhoneProtos.CmmCallParkParam.newBuilder().setLocNum("801").build()));
        idle();
        assertEquals("+14155550144", manager.getCurrentCall().getPeerNumber());
        assertTrue(ShadowIPBXParkService.getParkedLocations().isEmpty());
        // The id is read again from the manager rather than reused from the parked call.
        manager.endCall(manager.getCurrentCallId(), 0);
        idle();
    }

    @Test
    public void thePeersMeetingRequestIsJoinedAndAMeetingHoldsTheCalls() {
        String callId = placeAnsweredCall("+14155550155");
        // The peer asks to join meeting 98765 with a password; after the idle the manager keeps
        // that request under the call's id.
        ShadowIMeetingIntegrationService.peerAsksToJoin(callId, 98765L, "pw");
        idle();
        assertEquals(98765L, manager.getJoinMeetingRequest(callId).getMeetingId());

        String other = placeAnsweredCall("+14155550166");
        // With meeting audio on, both answered calls are listed as held for the meeting in the
        // order they were placed, and the second shows on hold; resuming it puts it back in the
        // call.
        ShadowIMeetingIntegrationService.meetingAudio(true);
        idle();
        assertTrue(manager.isMeetingAudioActive());
        assertEquals(List.of(callId, other), manager.getCallsHeldForMeeting());
        assertEquals(ShadowIPBXCallService.STATUS_ON_HOLD, ShadowIPBXCallService.getCallStatus(other));
        assertTrue(manager.resumeCall(other));
        assertEquals(ShadowIPBXCallService.STATUS_IN_CALL, ShadowIPBXCallService.getCallStatus(other));

        // Joining uses the stored request's meeting id and removes the request, so it reads null
        // afterwards and a second join returns false.
        assertTrue(manager.joinMeetingOfRequest(callId));
        idle();
        assertEquals(98765L, ShadowIMeetingIntegrationService.getMeetingJoined());
        assertNull(manager.getJoinMeetingRequest(callId));
        assertFalse(manager.joinMeetingOfRequest(callId));
        manager.endCall(other, 0);
        idle();
    }

    /** The phone's address book (the contacts provider) with one contact of two labelled numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor uses the caller's projection as its columns and throws if a row's
            // length differs, so these five-value rows fit only a five-column projection in the
            // order id, name, number, type, label; uri, selection and sort are ignored, and every
            // query gets the same two rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "Dana", "+14155550188", Phone.TYPE_MOBILE, null});
            cursor.addRow(new Object[]{7L, "Dana", "+14155550199", Phone.TYPE_CUSTOM, "Desk"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries do anything; type, insert, delete and update return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactsNumbersKeepTheirLabels() throws InterruptedException {
        // Registers the provider under the contacts authority and grants read permission so the
        // sync can read its rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBookSyncManager.getInstance().syncContacts();
        AddressBookSyncManager.Contact contact = null;
        // Polls up to 100 times, 20 ms apart, which is about two seconds, idling the looper each
        // time, until the contact can be found by its second number; if it never appears, contact
        // stays null and is passed on as null.
        for (int i = 0; i < 100 && contact == null; i++) {
            Thread.sleep(20);
            idle();
            contact = AddressBookSyncManager.getInstance().getContact("+14155550199");
        }
        // The mobile number takes its type's label "Mobile"; the custom-typed one keeps its own
        // label "Desk".
        Map<String, String> labels = manager.getLabelPhones(contact);
        assertEquals(Map.of("+14155550188", "Mobile", "+14155550199", "Desk"), labels);
    }

    @Test
    public void aNetworkChangeReachesTheNetworkListeners() {
        List<Boolean> told = new ArrayList<>();
        NetworkStatusReceiver.SimpleNetworkStatusListener listener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
            @Override
            public void onNetworkStateChanged(boolean available, int status, String relativeHost, boolean active,
                                              int tunnelMode, String wifiSsid) {
                // Records only the availability flag of each notice.
                told.add(available);
            }
        };
        // the app of each test is new, the call manager lives on: it follows this app's network again
        ReflectionHelpers.setField(manager, "mInitialized", false);
        // Initializing again registers the manager with this app's connectivity service, and only
        // then is the listener added.
        manager.initialize();
        manager.addNetworkListener(listener);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        // A loss sent to every registered callback reaches the listener once with false; after
        // removal the same loss reaches no one, so exactly one false is recorded.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        idle();
        manager.removeNetworkListener(listener);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        idle();
        assertEquals(List.of(false), told);
    }
}
