/*
 * Gives static access to the ZMMdmManager singleton, fetched anew on each call. getPolicy passes a
 * numeric source and returns the policy string, initPolicyComplete notifies the manager, and
 * refreshPolicy returns the manager's boolean result. Each static method logs its name before
 * delegating.
 */
package us.zoom.reflection.utils;

import us.belrozo.mdm.ZMMdmManager;
import us.zoom.proguard.Logger2;

public class MdmReflection {
    private static final String TAG = "MdmReflection";

    public static String getPolicy(int source) {
        Logger2.info(TAG, "[getPolicy] is called, source=%d", source);
        return ZMMdmManager.getInstance().getPolicy(source);
    }

    public static void initPolicyComplete() {
        Logger2.info(TAG, "[initPolicyComplete] is called");
        ZMMdmManager.getInstance().initPolicyComplete();
    }

    public static boolean refreshPolicy() {
        Logger2.info(TAG, "[refreshPolicy] is called");
        return ZMMdmManager.getInstance().refreshPolicy();
    }

    private boolean isSupportMDMPolicy() {
        return true;
    }
}
