package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;

/**
 * Reads the policies that an enterprise set for the app (through the device management) by their id. A query
 * succeeds only when the policy is set; otherwise the caller keeps its default.
 */
public class ZMPolicyDataHelper {

    private static final ZMPolicyDataHelper INSTANCE = new ZMPolicyDataHelper();

    private ZMPolicyDataHelper() {
    }

    @NonNull
    public static ZMPolicyDataHelper getInstance() {
        return INSTANCE;
    }

    @NonNull
    public BooleanQueryResult queryBooleanPolicy(int policyId) {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null || !provider.hasPolicy(policyId)) {
            return new BooleanQueryResult(false, false, false);
        }
        return new BooleanQueryResult(true, provider.queryBooleanPolicy(policyId), provider.isPolicyLocked(policyId));
    }

    @NonNull
    public StringQueryResult queryStringPolicy(int policyId) {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null || !provider.hasPolicy(policyId)) {
            return new StringQueryResult(false, null);
        }
        return new StringQueryResult(true, provider.queryStringPolicy(policyId));
    }

    /** The answer to a boolean policy: whether it is set, its value, and whether the user may change it. */
    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean result;
        private final boolean mandatory;

        public BooleanQueryResult(boolean success, boolean result, boolean mandatory) {
            this.success = success;
            this.result = result;
            this.mandatory = mandatory;
        }

        /** The policy is locked: the user can't change the setting. */
        public boolean isMandatory() {
            return mandatory;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean getResult() {
            return result;
        }
    }

    /** The answer to a string policy: whether it is set, and its value. */
    public static class StringQueryResult {
        private final boolean success;
        @Nullable
        private final String result;

        public StringQueryResult(boolean success, @Nullable String result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        @Nullable
        public String getResult() {
            return result;
        }
    }
}
