/*
 * Stand-in for the maker's MDM library (us.belrozo.mdm, not available here): the manager that reads the mobile
 * device management policies an enterprise pushes to the device (managed app configuration) and hands them to the
 * app and its core. This stand-in answers as a device with no MDM policy: no policy source holds a policy, and the
 * policy provider it gives knows no policy.
 */
package us.belrozo.mdm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZMMdmManager {

    private static final ZMMdmManager INSTANCE = new ZMMdmManager();

    private final ZoomMdmPolicyProvider policyProvider = new ZoomMdmPolicyProvider();

    private ZMMdmManager() {
    }

    @NonNull
    public static ZMMdmManager getInstance() {
        return INSTANCE;
    }

    /** The provider of the device's MDM policies. */
    @Nullable
    public ZoomMdmPolicyProvider getZoomMdmPolicyProvider() {
        return policyProvider;
    }

    /** The policy document of the source for the core: none on a device without MDM. */
    @Nullable
    public String getPolicy(int source) {
        return null;
    }

    /** The core has read the policies: without MDM nothing waits for them. */
    public void initPolicyComplete() {
    }

    /** Reads the policies again; false, as there is nothing new to read without MDM. */
    public boolean refreshPolicy() {
        return false;
    }
}
