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

    /** The user with the unique join index {@code joinIndex}, or null if the instance has no such user. */
    public CmmUser getUserByUniqueJoinIndex(long joinIndex) {
        return user(mNativeHandle == 0 ? 0 : getUserByUniqueJoinIndexImpl(mNativeHandle, joinIndex));
    }

    /** The user I am in the instance, or null if I am not in it. */
    public CmmUser getMyself() {
        return user(mNativeHandle == 0 ? 0 : getMyselfImpl(mNativeHandle));
    }

    /** How many users the instance has. */
    public int getUserCount() {
        return mNativeHandle == 0 ? 0 : getUserCountImpl(mNativeHandle);
    }

    /** The user at {@code index} (0 to count - 1), or null if there is none there. */
    public CmmUser getUserAt(int index) {
        return user(mNativeHandle == 0 ? 0 : getUserAtImpl(mNativeHandle, index));
    }

    private static CmmUser user(long userHandle) {
        return userHandle == 0 ? null : new CmmUser(userHandle);
    }

    private native long getUserByUniqueJoinIndexImpl(long nativeHandle, long joinIndex);

    private native long getMyselfImpl(long nativeHandle);

    private native int getUserCountImpl(long nativeHandle);

    private native long getUserAtImpl(long nativeHandle, int index);

    private native long getUserByIdImpl(long nativeHandle, long userId);
}
