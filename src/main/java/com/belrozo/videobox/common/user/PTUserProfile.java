/*
 * Reads facts about the signed-in user's profile from the core. Each getter passes the handle
 * given at construction to its matching native method and returns the answer unchanged. Nothing is
 * cached or checked on the Java side, so every call asks the core again.
 */
package com.belrozo.videobox.common.user;

import us.zoom.proguard.IPTUserProfile;

/**
 * The profile of the signed-in user as the PT core keeps it (by its native handle): e-mail, calendars the account
 * may use, branding and workspace facts, and what the account may change.
 */
public class PTUserProfile implements IPTUserProfile {

    /**
     * This handle is set once in the constructor and never changed, so every native call from one
     * instance passes the same handle.
     */
    private final long mNativeHandle;

    public PTUserProfile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public String getUserID() {
        return getUserIDImpl(mNativeHandle);
    }

    public String getEmail() {
        return getEmailImpl(mNativeHandle);
    }

    public boolean isCalendarDisabled() {
        return isCalendarDisabledImpl(mNativeHandle);
    }

    public boolean isGoogleCalendarEnabled() {
        return isGoogleCalendarEnabledImpl(mNativeHandle);
    }

    public boolean isMicrosoftCalendarEnabled() {
        return isMicrosoftCalendarEnabledImpl(mNativeHandle);
    }

    /**
     * This is a separate core query from isGoogleCalendarEnabled. The class does not combine the
     * two, so a caller that needs both must check each.
     */
    public boolean canAccessGoogleCalendar() {
        return canAccessGoogleCalendarImpl(mNativeHandle);
    }

    public boolean canAccessOutlookExchange() {
        return canAccessOutlookExchangeImpl(mNativeHandle);
    }

    public boolean isDisablePersonalLinkNameChange() {
        return isDisablePersonalLinkNameChangeImpl(mNativeHandle);
    }

    public String getWorkspaceMobilePortalAppid() {
        return getWorkspaceMobilePortalAppidImpl(mNativeHandle);
    }

    public String getBrandingDomain() {
        return getBrandingDomainImpl(mNativeHandle);
    }

    public boolean isEnableDisplayEveryoneMeetingList() {
        return isEnableDisplayEveryoneMeetingListImpl(mNativeHandle);
    }

    /** The user's personal meeting link (vanity URL); empty if none. */
    public String getVanityUrl() {
        return getVanityUrlImpl(mNativeHandle);
    }

    /**
     * The native side finds these methods by class, method name and signature. Renaming them,
     * changing their parameters or moving the class breaks that link, and the call then fails with
     * UnsatisfiedLinkError.
     */
    private native String getUserIDImpl(long handle);

    private native String getVanityUrlImpl(long handle);

    private native String getEmailImpl(long handle);

    private native boolean isCalendarDisabledImpl(long handle);

    private native boolean isGoogleCalendarEnabledImpl(long handle);

    private native boolean isMicrosoftCalendarEnabledImpl(long handle);

    private native boolean canAccessGoogleCalendarImpl(long handle);

    private native boolean canAccessOutlookExchangeImpl(long handle);

    private native boolean isDisablePersonalLinkNameChangeImpl(long handle);

    private native String getWorkspaceMobilePortalAppidImpl(long handle);

    private native String getBrandingDomainImpl(long handle);

    private native boolean isEnableDisplayEveryoneMeetingListImpl(long handle);
}
