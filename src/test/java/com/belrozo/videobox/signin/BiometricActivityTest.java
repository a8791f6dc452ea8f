package com.belrozo.videobox.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import us.zoom.proguard.ZmBiometricManager;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/** The biometric lock: a failed attempt with attempts left retries; with none left the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class BiometricActivityTest {

    @Test
    public void failedAttemptsRetryThenSignOutToTheWelcomeScreen() {
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        assertTrue(ZmPTApp.getInstance().getLoginApp().isWebSignedOn());

        ZmBiometricManager.setFailedCount(1);
        BiometricActivity lock = Robolectric.buildActivity(BiometricActivity.class).setup().get();
        lock.onAuthenticationFailed();
        Intent retry = shadowOf(lock).getNextStartedActivity();
        assertEquals(BiometricActivity.class.getName(), retry.getComponent().getClassName());
        assertFalse(retry.getBooleanExtra("SHOW_PROMPT", true));
        assertTrue(lock.isFinishing());

        BiometricActivity last = Robolectric.buildActivity(BiometricActivity.class, retry).setup().get();
        ZmBiometricManager.setFailedCount(ZmBiometricManager.MAX_FAILED_ATTEMPTS);
        last.onAuthenticationFailed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ZmPTApp.getInstance().getLoginApp().isWebSignedOn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(last.isFinishing());
    }
}
