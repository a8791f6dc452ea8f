/*
 * Tests feed push call items to the nos manager and read the notification it posts, checking that
 * one call is shown at a time and that a cancelled call gives way to the next. They also check
 * that a call is dropped when the core already has one with the same sid or when its queue stops
 * receiving calls. The manager is one shared instance, so each test cancels or ends what it leaves
 * behind.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import videobox.stub.ShadowIDataService;
import videobox.stub.ShadowIPBXCallService;

/** Calls announced by push: shown one at a time, dropped when cancelled, duplicated or out of the user's queues. */
@RunWith(RobolectricTestRunner.class)
public class CmmSIPNosManagerTest {

    private static final String QUEUE_NUMBER = "+18005550100";
    private final CmmSIPNosManager nos = CmmSIPNosManager.getInstance();

    /**
     * The caller number is built from the sid's hash, so each sid gets its own number; the
     * timestamp is the current time.
     */
    private static NosSIPCallItem push(String sid, String fromName, String calledNumber) {
        NosSIPCallItem item = new NosSIPCallItem();
        item.setSid(sid);
        item.setFrom("+1415555" + sid.hashCode() % 10000);
        item.setFromName(fromName);
        item.setCalledNumber(calledNumber);
        item.setTimestamp(System.currentTimeMillis());
        return item;
    }

    /**
     * Idles the looper, then returns the title of the first posted notification, or null when none
     * is posted.
     */
    private static String shownCaller() {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.isEmpty() ? null : String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static CallEventInfo cancel(String sid) {
        CallEventInfo info = new CallEventInfo();
        info.setSid(sid);
        return info;
    }

    @Test
    public void aCancelledCallMakesWayForTheNextAndAQueueLeftDropsItsCalls() {
        // Of two pushes, the later direct call is the one shown.
        nos.handleIncomingPushCall(push("s1", "Queue caller", QUEUE_NUMBER));
        nos.handleIncomingPushCall(push("s2", "Direct caller", "+14155550100"));
        assertEquals("Direct caller", shownCaller());

        // The cancel is recorded first, so isCancelNosSIPCall reports it and cancelNosSIPCall
        // removes the call, after which the queue call is shown.
        nos.onCancelPushCall("s2");
        assertTrue(nos.isCancelNosSIPCall(cancel("s2")));
        nos.cancelNosSIPCall(cancel("s2"));
        assertEquals("Queue caller", shownCaller());

        // Once the queue no longer receives calls, its call is removed: nothing is shown and no
        // nos call remains.
        ShadowIDataService.setCallQueues(List.of(PhoneProtos.CmmPBXCallQueueConfig.newBuilder()
                .setNumber(QUEUE_NUMBER).setReceiveCall(false).build()));
        assertEquals(null, shownCaller());
        assertFalse(nos.hasNosSIPCall());
    }

    @Test
    public void aPushedCallTheCoreHasAlreadyIsDropped() {
        // The core already has a call with sid s3, so a push with the same sid is dropped, while a
        // push with a new sid is shown.
        ShadowIPBXCallService.incomingCall("s3", "+14155550177", "Eve");
        shadowOf(Looper.getMainLooper()).idle();
        nos.handleIncomingPushCall(push("s3", "Eve", "+14155550100"));
        assertEquals(null, shownCaller());
        assertFalse(nos.hasNosSIPCall());

        nos.handleIncomingPushCall(push("s4", "Flo", "+14155550100"));
        assertEquals("Flo", shownCaller());
        nos.cancelNosSIPCall(cancel("s4"));
        // Ends the core's call so the shared call manager has no active call afterwards.
        CmmSIPCallManager.getInstance().endCall(CmmSIPCallManager.getInstance().getCurrentCallId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
