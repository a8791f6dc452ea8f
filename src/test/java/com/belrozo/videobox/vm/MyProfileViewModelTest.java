/*
 * Signs in through the login-screen steps, opens IMActivity on tab index 4 and taps the first
 * entry of the settings menus. It then checks the confirmation toast and that the clipboard's
 * first item holds the chat link made by the core. It finishes by turning web sign-on off again on
 * the login app returned by ZmPTApp.getInstance().
 */
package com.belrozo.videobox.vm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.signin.SignInSteps;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.ClipboardManager;
import android.content.Context;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/** My profile's chat link, from the Settings tab after a sign-in on the login screen: made by team chat's core. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileViewModelTest {

    @Test
    public void copyMyChatLinkPutsTheCoresLinkOnTheClipboard() {
        // Resets the login stub before adding the account, so this is the only server account when
        // the sign-in runs.
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 4);
        IMActivity home = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        ViewGroup menus = home.findViewById(R.id.zm_settings_menus);
        menus.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://chat.videobox.example/launch/chat?jid=uid-1%40xmpp.videobox.example",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Turns web sign-on off again on the instance that getInstance returns, once the
        // assertions have passed.
        ZmPTApp.getInstance().getLoginApp().setWebSignedOn(false);
    }
}
