package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The chat core's shared spaces: the members of a shared space and the general channel that stands for it.
 */
public class SharedSpaceHelper {
    private static final String TAG = "SharedSpaceHelper";

    private final long mNativeHandle;

    public SharedSpaceHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native List<String> getAllMembersImpl(long handle, String sharedSpaceId);

    /** The jids of all the members of the shared space. */
    @Nullable
    public List<String> getAllMembers(@Nullable String sharedSpaceId) {
        if (mNativeHandle == 0 || sharedSpaceId == null || sharedSpaceId.isEmpty()) {
            return null;
        }
        return getAllMembersImpl(mNativeHandle, sharedSpaceId);
    }

    @Nullable
    private native String getSharedSpaceGeneralChannelIdImpl(long handle, String sharedSpaceId);

    /** The id of the shared space's general channel, null if it has none. */
    @Nullable
    public String getSharedSpaceGeneralChannelId(@Nullable String sharedSpaceId) {
        if (mNativeHandle == 0 || sharedSpaceId == null || sharedSpaceId.isEmpty()) {
            return null;
        }
        return getSharedSpaceGeneralChannelIdImpl(mNativeHandle, sharedSpaceId);
    }
}
