package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videobox.stub.ShadowIPTTService;

/** A new push token from Firebase reaches push-to-talk's registration with the phone server. */
@RunWith(RobolectricTestRunner.class)
public class ZMFirebaseMessagingServiceTest {

    @Test
    public void aNewTokenIsHandedToPushToTalk() {
        // The service is created before onNewToken, as Android would do. The shadow records the
        // token that is handed on.
        Robolectric.buildService(ZMFirebaseMessagingService.class).create().get().onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", ShadowIPTTService.getPushToken());
    }
}
