package com.belrozo.videobox.confapp;

/**
 * The users of a meeting instance as the conference core keeps them.
 */
public class CmmUserList {
    private final long mNativeHandle;

    public CmmUserList(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** The user with {@code userId}, or null if the instance has no such user. */
    public CmmUser getUserById(long userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long userHandle = getUserByIdImpl(mNativeHandle, userId);
        if (userHandle == 0) {
            return null;
        }
        return new CmmUser(userHandle);
    }

    private native long getUserByIdImpl(long nativeHandle, long userId);
}
