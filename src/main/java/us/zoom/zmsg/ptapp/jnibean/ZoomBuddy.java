/*
 * Wraps one chat-core contact held as a native handle and reads each of its properties from native
 * code on demand. Every public getter first checks the handle: when it is 0 it returns null, 0 or
 * false without any native call. Otherwise it passes the handle to the matching private native
 * method and returns that result. The only Java state is the final handle, so nothing is cached on
 * this side and repeated calls go to native code again. The shown callers build instances only
 * from nonzero handles.
 */
package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/**
 * A contact (buddy) of the chat core: a person, a bot or a room device, seen through its native handle.
 */
public class ZoomBuddy {
    private static final String TAG = "ZoomBuddy";

    /**
     * Set once in the constructor; 0 marks an unbound wrapper whose getters all return their
     * defaults, and because the field is final it can never become bound later.
     */
    private final long mNativeHandle;

    /**
     * Takes the handle as given without checking it, so a wrapper built from 0 can still be called
     * but answers only defaults.
     */
    public ZoomBuddy(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String getJidImpl(long handle);

    @Nullable
    public String getJid() {
        // The same zero-handle guard comes before every native call in this class and keeps a 0
        // handle from ever reaching native code.
        if (mNativeHandle == 0) {
            return null;
        }
        return getJidImpl(mNativeHandle);
    }

    @Nullable
    private native String getScreenNameImpl(long handle);

    @Nullable
    public String getScreenName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getScreenNameImpl(mNativeHandle);
    }

    @Nullable
    private native String getEmailImpl(long handle);

    @Nullable
    public String getEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmailImpl(mNativeHandle);
    }

    @Nullable
    private native String getPhoneNumberImpl(long handle);

    /** The buddy's own phone number, as its profile gives it. */
    @Nullable
    public String getPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPhoneNumberImpl(mNativeHandle);
    }

    @Nullable
    private native String getLocalPicturePathImpl(long handle);

    /** Path of the avatar picture once the core has downloaded it. */
    @Nullable
    public String getLocalPicturePath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalPicturePathImpl(mNativeHandle);
    }

    private native int getAccountStatusImpl(long handle);

    /** 0: active; other values: deactivated or deleted account. */
    public int getAccountStatus() {
        // Falling back to 0 means an unbound wrapper reports the value documented for an active
        // account.
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAccountStatusImpl(mNativeHandle);
    }

    private native int getPresenceImpl(long handle);

    public int getPresence() {
        // getPresence and getPresenceStatus are separate native reads, and each falls back to 0 on
        // its own.
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPresenceImpl(mNativeHandle);
    }

    private native int getPresenceStatusImpl(long handle);

    public int getPresenceStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPresenceStatusImpl(mNativeHandle);
    }

    private native int getE2EAbilityImpl(long handle, int myOption);

    /**
     * How end-to-end encryption applies to a chat with this buddy, given my own E2E option
     * ({@link us.zoom.zmsg.ptapp.trigger.ZoomMessenger#e2eGetMyOption()}); 2 means the chat is encrypted.
     */
    public int getE2EAbility(int myOption) {
        // myOption is passed on unchanged; with a zero handle it is ignored and the result is 0,
        // which is not the encrypted value 2.
        if (mNativeHandle == 0) {
            return 0;
        }
        return getE2EAbilityImpl(mNativeHandle, myOption);
    }

    private native boolean getIsRoomDeviceImpl(long handle);

    public boolean getIsRoomDevice() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getIsRoomDeviceImpl(mNativeHandle);
    }

    private native boolean isRobotImpl(long handle);

    public boolean isRobot() {
        // isRobot, isAuditRobot and isMioBot are three separate native queries, and the shown code
        // does not relate their answers to each other.
        if (mNativeHandle == 0) {
            return false;
        }
        return isRobotImpl(mNativeHandle);
    }

    private native boolean isAuditRobotImpl(long handle);

    public boolean isAuditRobot() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAuditRobotImpl(mNativeHandle);
    }

    private native boolean isMioBotImpl(long handle);

    public boolean isMioBot() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMioBotImpl(mNativeHandle);
    }

    private native boolean isZoomRoomImpl(long handle);

    public boolean isZoomRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isZoomRoomImpl(mNativeHandle);
    }

    private native boolean isZoomUserImpl(long handle);

    public boolean isZoomUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isZoomUserImpl(mNativeHandle);
    }

    private native boolean isContactCanChatImpl(long handle);

    public boolean isContactCanChat() {
        // A zero handle gives false here, so an unbound buddy reads as one that can't be chatted
        // with.
        if (mNativeHandle == 0) {
            return false;
        }
        return isContactCanChatImpl(mNativeHandle);
    }

    private native boolean isExternalContactImpl(long handle);

    public boolean isExternalContact() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isExternalContactImpl(mNativeHandle);
    }

    private native boolean isIMBlockedByIBImpl(long handle);

    /** Chatting with this buddy is blocked by an information barrier. */
    public boolean isIMBlockedByIB() {
        // Unlike isContactCanChat, the false default here reads as not blocked, so for an unbound
        // buddy the two defaults point opposite ways.
        if (mNativeHandle == 0) {
            return false;
        }
        return isIMBlockedByIBImpl(mNativeHandle);
    }

    private native boolean isPendingImpl(long handle);

    /** The buddy has not yet accepted the contact request. */
    public boolean isPending() {
        // The default false lets an unbound buddy pass as one that has already accepted.
        if (mNativeHandle == 0) {
            return false;
        }
        return isPendingImpl(mNativeHandle);
    }

    private native boolean isPersonalContactImpl(long handle);

    public boolean isPersonalContact() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPersonalContactImpl(mNativeHandle);
    }

    private native boolean isSharedGlobalDirectoryImpl(long handle);

    public boolean isSharedGlobalDirectory() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedGlobalDirectoryImpl(mNativeHandle);
    }

    private native boolean isAADContactImpl(long handle);

    public boolean isAADContact() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAADContactImpl(mNativeHandle);
    }

    private native boolean isZPAContactImpl(long handle);

    public boolean isZPAContact() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isZPAContactImpl(mNativeHandle);
    }

    private native boolean isVIPContactVCDisabledImpl(long handle);

    public boolean isVIPContactVCDisabled() {
        // Like every other flag here, this is false for a zero handle.
        if (mNativeHandle == 0) {
            return false;
        }
        return isVIPContactVCDisabledImpl(mNativeHandle);
    }
}
