package us.zoom.intunelib;

import android.app.Activity;

/**
 * Stand-in for the Microsoft Intune sign-in library (MSAL with the Intune app protection), which can't be had
 * here. No Intune token is ever acquired, and a login asked of it gets no answer.
 */
public class ZmIntuneLoginManager {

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

    /** Starts the Intune (Microsoft) sign-in from the activity: there is no Intune to start. */
    public void doLogin(Activity activity, boolean interactive) {
    }
}
