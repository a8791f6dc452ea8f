package com.belrozo.videobox.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums.MenuName;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;

import us.zoom.proguard.ZmBiometricManager;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/**
 * The biometric lock, turned on in Settings: shown each time the app comes to the front, passed with the biometric;
 * a failed attempt with attempts left retries, with none left the user is signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricActivityTest {

    /**
     * Advances the main looper by one second, so posted and delayed prompt callbacks run.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app goes to the back and comes to the front again; returns what it started. */
    private static Intent backAndFront(ActivityController<IMActivity> home) {
        home.pause().stop();
        // The empty loop drains intents started earlier, so the one returned after resume is new.
        // Null means nothing was started.
        while (nextStarted() != null) {
            // what was started before
        }
        home.restart().resume();
        return nextStarted();
    }

    @Test
    public void theLockShowsAtTheFrontPassesWithTheBiometricAndSignsOutAfterTheLastFailedAttempt() {
        // the device has a fingerprint enrolled
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The account has to exist in the login shadow before it can sign in.
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        SignInSteps.signIn(login.get(), "ann@example.com", "s3cret");
        login.pause().stop();
        ActivityController<IMActivity> home = Robolectric.buildActivity(IMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMActivity.class).putExtra(IMActivity.EXTRA_TAB, 4))
                .setup();
        // With the lock off, coming back to the front starts nothing.
        assertNull(backAndFront(home));

        // The row is found by its MenuName tag; the click turns the lock on.
        home.get().findViewById(R.id.zm_settings_menus).findViewWithTag(MenuName.SETTING_BIOMETRIC_UNLOCK).performClick();
        assertTrue(ZmBiometricManager.isBiometricLockOn());
        Intent lockIntent = backAndFront(home);
        assertEquals(BiometricActivity.class.getName(), lockIntent.getComponent().getClassName());
        BiometricActivity lock = Robolectric.buildActivity(BiometricActivity.class, lockIntent).setup().get();
        settle();
        // A success finishes the lock screen and keeps the user signed in.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertTrue(lock.isFinishing());
        assertTrue(ZmPTApp.getInstance().getLoginApp().isWebSignedOn());

        // the next time: a failed attempt with attempts left retries, the last one signs the user out
        lock = Robolectric.buildActivity(BiometricActivity.class, backAndFront(home)).setup().get();
        settle();
        ShadowBiometricPrompt.failCurrentSessionOnce();
        settle();
        Intent retry = nextStarted();
        assertEquals(BiometricActivity.class.getName(), retry.getComponent().getClassName());
        // The retry screen is started with SHOW_PROMPT false, so it does not prompt by itself.
        assertFalse(retry.getBooleanExtra("SHOW_PROMPT", true));
        assertTrue(lock.isFinishing());

        // the retry screen's Retry prompts again; the last attempt fails too
        BiometricActivity last = Robolectric.buildActivity(BiometricActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BiometricActivity.class)).setup().get();
        settle();
        // With the count at MAX_FAILED_ATTEMPTS − 1, this one failure reaches the maximum.
        ZmBiometricManager.setFailedCount(ZmBiometricManager.MAX_FAILED_ATTEMPTS - 1);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        settle();
        // The last failure signs the user out, and the next screen is the welcome page.
        assertFalse(ZmPTApp.getInstance().getLoginApp().isWebSignedOn());
        Intent next = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(last.isFinishing());
    }
}
