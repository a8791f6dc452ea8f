package com.belrozo.videobox;

import us.zoom.proguard.ModuleManager;

/**
 * Whether the app runs as the meeting SDK (embedded in another app), where the app's own pushes (calls, phone)
 * are not handled.
 */
public class SdkModeChecker {

    /**
     * Only static use; no instances.
     */
    private SdkModeChecker() {
    }

    public static boolean isSDKMode() {
        return ModuleManager.getInstance().isSdk();
    }
}
