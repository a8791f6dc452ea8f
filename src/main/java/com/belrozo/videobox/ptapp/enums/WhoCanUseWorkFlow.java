/*
 * Policy codes for who may use workflows: everyone, admins, or no one; three marks an invalid
 * value.
 */
package com.belrozo.videobox.ptapp.enums;

public interface WhoCanUseWorkFlow {
    public static final int WhoCanUseWorkFlow_EveryOne = 0;
    public static final int WhoCanUseWorkFlow_Admin = 1;
    public static final int WhoCanUseWorkFlow_NoOneAllowed = 2;
    public static final int WhoCanUseWorkFlow_Invalid = 3;
}
