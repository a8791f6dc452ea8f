package com.belrozo.videobox.vm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.signin.SignInSteps;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/** My profile's chat link, from the Settings tab: without team chat's core running, no link is made. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileViewModelTest {

    @Test
    public void copyMyChatLinkSaysWhenTeamChatIsNotRunning() {
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 4);
        IMActivity home = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        ViewGroup menus = home.findViewById(R.id.zm_settings_menus);
        View copy = menus.getChildAt(0);
        assertEquals("Copy my chat link",
                ((TextView) copy.findViewById(R.id.zm_settings_menu_title)).getText().toString());
        copy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to copy the link", ShadowToast.getTextOfLatestToast());
        ZmPTApp.getInstance().getLoginApp().setWebSignedOn(false);
    }
}
