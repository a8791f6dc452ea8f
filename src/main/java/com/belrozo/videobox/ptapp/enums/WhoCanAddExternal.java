/*
 * Policy codes for who may add externals: everyone, the same org, or owners and admins; three
 * marks an invalid value.
 */
package com.belrozo.videobox.ptapp.enums;

public interface WhoCanAddExternal {
    public static final int WhoCanAddExternal_EveryOne = 0;
    public static final int WhoCanAddExternal_SameOrg = 1;
    public static final int WhoCanAddExternal_OwnerAdmin = 2;
    public static final int WhoCanAddExternal_Invalid = 3;
}
