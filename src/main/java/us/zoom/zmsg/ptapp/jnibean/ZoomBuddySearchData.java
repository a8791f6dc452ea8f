/*
 * Reads a buddy search result held by a native handle: the key, a count and one buddy per index. A
 * zero handle yields a null key, a count of 0 and null buddies.
 */
package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** The result of the chat core's last buddy search by key: the key and the buddies found. */
public class ZoomBuddySearchData {

    private final long mNativeHandle;

    public ZoomBuddySearchData(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String getSearchKeyImpl(long handle);

    @Nullable
    public String getSearchKey() {
        return mNativeHandle == 0 ? null : getSearchKeyImpl(mNativeHandle);
    }

    private native int getBuddyCountImpl(long handle);

    public int getBuddyCount() {
        return mNativeHandle == 0 ? 0 : getBuddyCountImpl(mNativeHandle);
    }

    private native long getBuddyAtImpl(long handle, int index);

    @Nullable
    public ZoomBuddy getBuddyAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long buddyHandle = getBuddyAtImpl(mNativeHandle, index);
        // A zero buddy handle becomes null instead of a dead wrapper, so loops up to getBuddyCount
        // must skip nulls.
        return buddyHandle == 0 ? null : new ZoomBuddy(buddyHandle);
    }
}
