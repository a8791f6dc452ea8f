/*
 * Stand-in for the maker's MDM library (us.belrozo.mdm, not available here): the provider that answers queries for
 * single MDM policies by their id (whether the policy is set, locked, and its boolean or string value). This stand-in
 * answers as a device with no MDM policy: no policy is set or locked, a boolean policy reads false and a string policy
 * reads null. Only a test's own call (pushBooleanPolicy) sets a boolean policy, as the enterprise would push it.
 */
package us.belrozo.mdm;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Nullable;

public class ZoomMdmPolicyProvider {

    private static final Map<Integer, Boolean> pushedPolicies = new HashMap<>();

    /** The enterprise pushes the boolean policy to the device (a test's own call). */
    public static void pushBooleanPolicy(int policyId, boolean value) {
        pushedPolicies.put(policyId, value);
    }

    /** The device is left with no pushed policy. */
    public static void clearPolicies() {
        pushedPolicies.clear();
    }

    public boolean hasPolicy(int policyId) {
        return pushedPolicies.containsKey(policyId);
    }

    public boolean isPolicyLocked(int policyId) {
        return false;
    }

    public boolean queryBooleanPolicy(int policyId) {
        return Boolean.TRUE.equals(pushedPolicies.get(policyId));
    }

    @Nullable
    public String queryStringPolicy(int policyId) {
        return null;
    }
}
