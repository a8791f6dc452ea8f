/*
 * Wraps a native object by its handle and forwards app-to-group and mention queries to it. Each
 * public method first rejects a zero handle or empty arguments and returns a neutral value in that
 * case, without calling native code.
 */
package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtil;

public class ZoomChatBotList {
    private final static String TAG = "ZoomChatBotList";

    /**
     * Zero means there is no native object, and every public method checks for it before any
     * native call.
     */
    private final long mNativeHandle;

    public ZoomChatBotList(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String addAppToGroupImpl(long handle, String groupID, List<String> appIds);

    public String addAppToGroup(String groupID, List<String> appIds) {
        // When the guard fails the result is an empty string, while the native call itself may
        // return null, so callers can receive either.
        if (0L == mNativeHandle || StringUtil.isEmpty(groupID)
                || CollectionUtil.isEmpty(appIds)) return "";

        return addAppToGroupImpl(mNativeHandle, groupID, appIds);
    }

    private native boolean isMentionAppEnabledImpl(long handle);

    public boolean isMentionAppEnabled() {
        if (0L == mNativeHandle) return false;
        return isMentionAppEnabledImpl(mNativeHandle);
    }


    private native boolean canDisplayAddAppToGroupWhenMentionImpl(long handle,
                                                                  String groupID);

    public boolean canDisplayAddAppToGroupWhenMention(@Nullable String sessionId) {
        if (0L == mNativeHandle || StringUtil.isEmpty(sessionId)) return false;

        return canDisplayAddAppToGroupWhenMentionImpl(mNativeHandle, sessionId);
    }

    private native void fetchGroupAppsByGroupIdFromXMSImpl(long handle, String groupId);

    public void fetchGroupAppsByGroupIdFromXMS(String groupId) {
        // Nothing is fetched when the handle is zero or the id is empty.
        if (0L == mNativeHandle || StringUtil.isEmpty(groupId)) return;

        fetchGroupAppsByGroupIdFromXMSImpl(mNativeHandle, groupId);
    }
}
