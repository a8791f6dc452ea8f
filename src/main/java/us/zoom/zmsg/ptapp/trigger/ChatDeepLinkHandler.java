/*
 * Forwards registration of UI actions, UI events and a UI callback, as well as event
 * notifications, to a native object identified by a handle. Every public method drops the call
 * silently when the handle is zero or its key argument is null or empty. A skipped registration
 * therefore leaves no trace and reports nothing back to the caller.
 */
package us.zoom.zmsg.ptapp.trigger;

import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.zmsg.ptapp.callback.ZoomChatDeepLinkUI;

public class ChatDeepLinkHandler {

    public final static String TAG = "ChatDeepLinkHandler";

    /**
     * Zero stands for no native object and turns every method into a no-op.
     */
    private final long mNativeHandle;

    public ChatDeepLinkHandler(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * 注册UI处理的action
     *
     * @param actorList actor列表
     */
    public void registerUIActions(List<String> actorList) {
        // A null or empty list skips the native call entirely.
        if (mNativeHandle != 0 && !CollectionUtil.isEmpty(actorList)) {
            RegisterUIActionsImpl(mNativeHandle, actorList);
        }
    }

    /**
     * 取消注册
     *
     * @param actorList actor列表
     */
    public void unregisterUIActions(List<String> actorList) {
        if (mNativeHandle != 0 && !CollectionUtil.isEmpty(actorList)) {
            UnregisterUIActionsImpl(mNativeHandle, actorList);
        }
    }

    /**
     * 注册UI处理的event
     *
     * @param actorList actor列表
     */
    public void registerUIEvents(List<String> actorList) {
        if (mNativeHandle != 0 && !CollectionUtil.isEmpty(actorList)) {
            RegisterUIEventsImpl(mNativeHandle, actorList);
        }
    }

    /**
     * 注册UI回调
     *
     * @param uiCallback 回调句柄
     */
    public void registerUIHandler(ZoomChatDeepLinkUI uiCallback) {
        if (mNativeHandle != 0 && uiCallback != null) {
            // Only the callback's own native handle is passed to native code, not the Java object.
            RegisterUIHandlerImpl(mNativeHandle, uiCallback.getNativeHandle());
        }
    }

    /**
     * 取消注册
     *
     * @param actorList actor列表
     */
    public void unRegisterUIEvents(List<String> actorList) {
        if (mNativeHandle != 0 && !CollectionUtil.isEmpty(actorList)) {
            UnregisterUIEventsImpl(mNativeHandle, actorList);
        }
    }

    /**
     * 触发ui事件
     *
     * @param type  触发事件的mode
     * @param actor actor名称
     * @param query actor数据
     */
    public void NotifyAppBridgeEvent(int type, String actor, String query) {
        // Only actor must be non-empty, while type and query pass through unchecked, so query may
        // be null or empty.
        if (mNativeHandle != 0 && !StringUtil.isEmpty(actor)) {
            NotifyAppBridgeEventImpl(mNativeHandle, type, actor, query);
        }
    }

    /**
     * The native counterparts take the raw handle as their first argument, and the public wrappers
     * make sure it is nonzero before calling them.
     */
    private native void RegisterUIActionsImpl(long nativeHandle, List<String> actorList);

    private native void UnregisterUIActionsImpl(long nativeHandle, List<String> actorList);

    private native void RegisterUIEventsImpl(long nativeHandle, List<String> actorList);

    private native void UnregisterUIEventsImpl(long nativeHandle, List<String> actorList);

    private native void RegisterUIHandlerImpl(long nativeHandle, long uiCallback);

    private native void NotifyAppBridgeEventImpl(long nativeHandle, int type, String actor,
                                                 String query);
}
