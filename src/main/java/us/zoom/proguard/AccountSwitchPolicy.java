package us.zoom.proguard;

import com.belrozo.videobox.util.ZMPolicyDataHelper;

/** Whether the enterprise's policy forbids switching between several signed-in accounts. */
public final class AccountSwitchPolicy {

    /** The policy that disables the switch between multiple accounts. */
    public static final int POLICY_DISABLE_MULTIPLE_ACCOUNTS_SWITCH = 175;

    private AccountSwitchPolicy() {
    }

    public static boolean isMultipleAccountsSwitchDisabled() {
        ZMPolicyDataHelper.BooleanQueryResult result =
                ZMPolicyDataHelper.getInstance().queryBooleanPolicy(POLICY_DISABLE_MULTIPLE_ACCOUNTS_SWITCH);
        return result.isSuccess() && result.getResult();
    }
}
