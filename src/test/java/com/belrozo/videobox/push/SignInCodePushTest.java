/*
 * Checks how the messaging service turns a data push into a sign-in code notification. Each test
 * builds a remote message from string data fields and delivers it straight to a freshly created
 * service. It then reads what the application's notification manager holds through its Robolectric
 * shadow.
 */
package com.belrozo.videobox.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push with a sign-in code (OTP) asked for on another device shows the code in a notification. */
@RunWith(RobolectricTestRunner.class)
public class SignInCodePushTest {

    /**
     * The service is built and created through Robolectric, so its lifecycle setup runs before
     * onMessageReceived is called by hand.
     */
    private static void receive(RemoteMessage message) {
        Robolectric.buildService(ZMFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theCodeIsShownWithWhereItWasAskedFrom() {
        receive(new RemoteMessage.Builder("app@fcm").addData("otp", "1").addData("code", "482913")
                .addData("os", "Windows").addData("browser", "Firefox").build());
        // Exactly one notification is expected: its title ends with the code, and its text joins
        // the two origin fields with a middle dot.
        assertEquals(1, shadowOf(notifications()).size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)).endsWith(": 482913"));
        assertEquals("Windows · Firefox", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void aPushWithoutACodeShowsNothing() {
        receive(new RemoteMessage.Builder("app@fcm").addData("otp", "1").addData("os", "Windows").build());
        // The same otp flag without a code field must post no notification at all.
        assertEquals(0, shadowOf(notifications()).size());
    }
}
