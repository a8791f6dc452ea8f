/*
 * Stand-in for the maker's MDM library (us.belrozo.mdm, not available here): the provider that answers queries for
 * single MDM policies by their id (whether the policy is set, locked, and its boolean or string value). This stand-in
 * answers as a device with no MDM policy: no policy is set or locked, a boolean policy reads false and a string policy
 * reads null.
 */
package us.belrozo.mdm;

import androidx.annotation.Nullable;

public class ZoomMdmPolicyProvider {

    public boolean hasPolicy(int policyId) {
        return false;
    }

    public boolean isPolicyLocked(int policyId) {
        return false;
    }

    public boolean queryBooleanPolicy(int policyId) {
        return false;
    }

    @Nullable
    public String queryStringPolicy(int policyId) {
        return null;
    }
}
