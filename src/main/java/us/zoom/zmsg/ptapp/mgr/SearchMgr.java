package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * The chat core's searches: of the contacts kept on the device, and of a channel's members. Each returns a request
 * id; the answer comes later through the core's callbacks (IMCallbackUI for the local contact search).
 */
public class SearchMgr {

    private final long mNativeHandle;

    public SearchMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String localSearchContactImpl(long handle, byte[] filter);

    @Nullable
    public String localSearchContact(@NonNull IMProtos.LocalSearchContactFilter filter) {
        if (mNativeHandle == 0) {
            return null;
        }
        return localSearchContactImpl(mNativeHandle, filter.toByteArray());
    }

    @Nullable
    private native String searchChannelMemberImpl(long handle, byte[] filter);

    @Nullable
    public String searchChannelMember(@NonNull IMProtos.ChannelMemberSearchFilter filter) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchChannelMemberImpl(mNativeHandle, filter.toByteArray());
    }
}
