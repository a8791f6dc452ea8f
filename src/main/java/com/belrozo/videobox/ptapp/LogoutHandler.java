package com.belrozo.videobox.ptapp;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.belrozo.videobox.signin.ZmLoginApp;

import us.zoom.proguard.Logger2;

/**
 * Signs the user out through the PT core. The core reports the end of the logout as a PT app event (PTUI), which
 * the pages that wait for it listen to.
 */
public class LogoutHandler {

    private static final String TAG = "LogoutHandler";

    private static LogoutHandler instance;

    private LogoutHandler() {
    }

    public static synchronized LogoutHandler getInstance() {
        if (instance == null) {
            instance = new LogoutHandler();
        }
        return instance;
    }

    /**
     * Starts the logout.
     *
     * @param activity       the page the user was on, or null
     * @param onStarted      run once the core has accepted the logout
     * @param logoutOption   the core's logout option (0: sign out the account)
     */
    public void startLogout(@Nullable Activity activity, @Nullable Runnable onStarted, int logoutOption) {
        ZmLoginApp loginApp = ZmPTApp.getInstance().getLoginApp();
        Logger2.info(TAG, "startLogout option=%d from %s", logoutOption,
                activity == null ? "no page" : activity.getClass().getSimpleName());
        loginApp.beforeLogout();
        if (loginApp.logout(logoutOption) && onStarted != null) {
            onStarted.run();
        }
    }
}
