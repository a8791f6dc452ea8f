package us.zoom.intunelib;

import android.app.Activity;

import com.belrozo.videobox.ptapp.ZmPTApp;

/**
 * Stand-in for the Microsoft Intune sign-in library (MSAL with the Intune app protection), which can't be had
 * here. No Intune token is ever acquired: a login asked of it is refused at once, through the result of the login
 * app that asked for it (its token sign-in failed), so that its caller doesn't wait for an answer.
 */
public class ZmIntuneLoginManager {

    /** The result of a token sign-in that got no Intune token. */
    public static final int RESULT_NO_INTUNE_TOKEN = 1;

    private static final ZmIntuneLoginManager INSTANCE = new ZmIntuneLoginManager();

    private ZmIntuneLoginManager() {
    }

    public static ZmIntuneLoginManager getInstance() {
        return INSTANCE;
    }

    /** Whether the latest Intune token was acquired: never, without Intune. */
    public boolean isLatestIntuneTokenAcquired() {
        return false;
    }

    /** Starts the Intune (Microsoft) sign-in from the activity: without Intune it is refused at once. */
    public void doLogin(Activity activity, boolean interactive) {
        ZmPTApp.getInstance().getLoginApp().handleLoginResult(RESULT_NO_INTUNE_TOKEN, true);
    }
}
