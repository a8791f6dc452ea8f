/*
 * Feeds each kind of push the app's Firebase messaging service handles, built as a RemoteMessage
 * data map, straight into onMessageReceived. It then checks what reaches the notification manager,
 * the badge count or the meeting shadow. Each push goes to a new service instance, so only app and
 * shadow state carry from one push to the next. Notifications are read through Robolectric's
 * notification manager shadow, which lists only those still posted, so a cancel is confirmed by
 * the count dropping to zero. Call pushes carry the current time, and malformed call bodies are
 * checked to show nothing.
 */
package com.belrozo.videobox.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.google.firebase.messaging.RemoteMessage;

import us.zoom.proguard.BadgeManager;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowZmConfApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each kind of push, as Firebase delivers it to the manifest's messaging service, and what it shows. */
@RunWith(RobolectricTestRunner.class)
public class PushKindsTest {

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key. The builder's argument is the message target, not part of the data map.
     */
    private static void receive(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // create() runs onCreate before the message is delivered, as the system would.
        Robolectric.buildService(ZMFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * String.valueOf turns a missing extra into the text null instead of throwing, so a failed
     * match still reads in the assertion.
     */
    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void chatMessage() {
        // A plain chat push gives one notification, titled with the sender name and showing the
        // message body as its text.
        receive("sendername", "Ada", "senderid", "ada@xmpp", "mb", "Lunch at noon?", "badge", "2");
        assertEquals(1, shown().size());
        assertEquals("Ada", title(shown().get(0)));
        assertEquals("Lunch at noon?", text(shown().get(0)));
    }

    @Test
    public void aChatMessageWithBoldWordsShowsAllItsText() {
        // A style list with one item of type 1 over positions 0 to 4, Base64-encoded with NO_WRAP
        // and sent under rt beside a localized format and its JSON argument array. The text must
        // come out as the filled format with nothing dropped.
        String bold = android.util.Base64.encodeToString(ZMsgProtos.FontStyle.newBuilder().addItem(ZMsgProtos.FontStyleItem
                .newBuilder().setType(1).setStartpos(0).setEndpos(4)).build().toByteArray(), android.util.Base64.NO_WRAP);
        receive("senderid", "ada@xmpp", "loc-key", "%1$@: %2$@", "loc-args", "[\"Ada\",\"Lunch at noon?\"]", "rt", bold,
                "badge", "1");
        assertEquals("Ada: Lunch at noon?", text(shown().get(0)));
    }

    @Test
    public void badgeOnly() {
        // A push holding only a badge sets the count and posts nothing.
        receive("badge", "3");
        assertEquals(3, BadgeManager.getBadgeCount(RuntimeEnvironment.getApplication()));
        assertEquals(0, shown().size());
    }

    @Test
    public void voicemail() {
        receive("voiceMail", "true", "badge", "4", "mb", "call-77", "sendername", "Grace");
        assertEquals(1, shown().size());
        // The message argument puts title and text in the failure report.
        assertTrue(title(shown().get(0)) + " / " + text(shown().get(0)), title(shown().get(0)).contains("Grace"));
    }

    @Test
    public void fax() {
        // Only that one notification appears is checked, not its content.
        receive("phoneFax", "1", "mb", "+15551234");
        assertEquals(1, shown().size());
    }

    @Test
    public void sms() {
        receive("phoneMessage", "Running late", "senderid", "+15550001", "sendername", "Linus", "mb", "Running late");
        assertEquals(1, shown().size());
        assertEquals("Running late", text(shown().get(0)));
    }

    @Test
    public void marketing() {
        // The marketing push's title key becomes the notification title.
        receive("marketingPush", "1", "title", "New: whiteboards", "body", "Try them today", "link", "https://example.invalid/wb");
        assertEquals(1, shown().size());
        assertEquals("New: whiteboards", title(shown().get(0)));
    }

    @Test
    public void workspace() {
        // The loc-key format is filled with the first loc-args element to give the text.
        receive("businesstype", "1", "category", "checkIn", "title", "Desk 4", "loc-key", "Check in to %1$@",
                "loc-args", "[\"Desk 4\"]", "extradata", "{\"deskId\":\"4\"}");
        assertEquals(1, shown().size());
        assertEquals("Check in to Desk 4", text(shown().get(0)));
    }

    @Test
    public void mailAndEvents() {
        // Mail and event pushes each add a notification, listed in arrival order.
        receive("mail-internal-data", "{\"mailId\":\"m1\"}", "title", "Ada Lovelace", "body", "Notes for Monday");
        receive("zoom-event-internal-data", "{\"eventId\":\"e9\"}", "title", "Keynote", "body", "Starts in 10 minutes");
        assertEquals(2, shown().size());
        assertEquals("Notes for Monday", text(shown().get(0)));
        assertEquals("Starts in 10 minutes", text(shown().get(1)));
    }

    @Test
    public void aTapOnAMeetingCallJoinsItsMeetingAndACancelStopsTheRinging() {
        // The meeting is registered in the meeting shadow first, so the join started from the tap
        // can find it.
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(81234500701L)
                .setTopic("Ada's meeting").build());
        String now = String.valueOf(System.currentTimeMillis());
        receive("body", "1;2;3;4;0;6;7;81234500701", "caption", "ada@xmpp", "sendername", "Ada", "time", now);
        assertEquals(1, shown().size());
        // The tap intent is read from the content PendingIntent and replayed through
        // IntegrationActivity, which starts the home screen; joining the meeting clears the
        // ringing notification.
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        IntegrationActivity landing = Robolectric.buildActivity(IntegrationActivity.class, tap).setup().get();
        Robolectric.buildActivity(IMActivity.class, shadowOf(landing).getNextStartedActivity()).setup();
        assertEquals(81234500701L, ShadowZmConfApp.getActiveMeetingNumber());
        assertEquals(0, shown().size());

        // The two bodies of this pair differ only in the fifth semicolon-separated field: 0 in the
        // push that rings and 1 in the one that clears it. The last field matches the meeting
        // number.
        receive("body", "1;2;3;4;0;6;7;81234500702", "caption", "ada@xmpp", "sendername", "Ada", "time", now);
        assertEquals(1, shown().size());
        receive("body", "1;2;3;4;1;6;7;81234500702", "caption", "ada@xmpp", "sendername", "Ada", "time", now);
        assertEquals(0, shown().size());
    }

    @Test
    public void callTransfer() {
        // A transfer push with the process event type shows one notification.
        receive("transferPayload", "{\"transferEventType\":\"process\",\"sessionId\":\"s-1\"}",
                "mb", "call-9", "sendername", "Grace");
        assertEquals(1, shown().size());
    }

    @Test
    public void pbxCallRingsUntilItsCancelAndAMalformedOneIsDropped() {
        String now = String.valueOf(System.currentTimeMillis());
        // The pbx timestamp is in seconds, while the time key is in milliseconds.
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        // An opening tag with no call fields is dropped without a notification.
        receive("pbxbody", "<pbx action=\"incoming_call\">", "time", now);
        assertEquals(0, shown().size());
        receive("pbxbody", "<pbx action=\"incoming_call\"><sid>sid-1</sid><from>+15550002</from><fromName>Linus</fromName>"
                + "<serverId>srv-1</serverId><domainName>pbx.example.invalid</domainName><timestamp>" + seconds
                + "</timestamp></pbx>", "time", now);
        assertEquals(1, shown().size());
        assertTrue(title(shown().get(0)) + " / " + text(shown().get(0)),
                (title(shown().get(0)) + text(shown().get(0))).contains("Linus"));
        // A cancel with the same sid removes that call's notification.
        receive("pbxbody", "<pbx action=\"cancel_call\"><sid>sid-1</sid><reason>caller hung up</reason></pbx>", "time", now);
        assertEquals(0, shown().size());
    }

    @Test
    public void avayaCallRingsUntilItsCancelAndOneWithoutACallerIsDropped() {
        String now = String.valueOf(System.currentTimeMillis());
        // The push timestamp is formatted in GMT with milliseconds from the current time, like the
        // time key.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String ts = format.format(new java.util.Date());
        String call = "{\"content\":{\"timeStamp\":\"" + ts + "\",\"telephony\":{\"incomingCall\":"
                + "{\"globalSessionId\":\"g-%s\",\"callId\":\"c-%s\",\"callingName\":\"Grace\","
                + "\"callingNumber\":\"%s\"}}}}";
        // A plain callingNumber shows nothing, while the sip: form in the next push shows the
        // call.
        receive("avayaPush", String.format(call, "1", "1", "+15550003"), "time", now);
        assertEquals(0, shown().size());
        receive("avayaPush", String.format(call, "2", "2", "sip:+15550003@avaya.example.invalid"), "time", now);
        assertEquals(1, shown().size());
        assertTrue((title(shown().get(0)) + text(shown().get(0))).contains("Grace"));
        // The cancel names callId c-2, the call that is showing.
        receive("avayaPush", "{\"content\":{\"timeStamp\":\"" + ts + "\",\"telephony\":{\"callCancelled\":"
                + "{\"callId\":\"c-2\"}}}}", "time", now);
        assertEquals(0, shown().size());
    }
}
