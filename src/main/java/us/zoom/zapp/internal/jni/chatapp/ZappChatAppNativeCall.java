/*
 * Process-wide singleton that forwards each chat-app sink call, and the bind and unbind of a
 * ViewModelProvider, unchanged to one ZappChatAppNativeCallImpl. That delegate is built once, with
 * whether the current process is the conference process. All state lives in the delegate, so a
 * provider bound through this wrapper is what lets the delegate's sinks reach view models.
 * initialize is separate from binding: it only logs and calls the native nativeInit.
 */
package us.zoom.zapp.internal.jni.chatapp;

import androidx.lifecycle.ViewModelProvider;

import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.Logger2;

public class ZappChatAppNativeCall extends AbsZappChatAppNativeCall {
    private static final String TAG = "ZappChatAppNativeCall";
    /**
     * Created lazily by getInstance and then kept; nothing here clears or replaces it.
     */
    private static ZappChatAppNativeCall instance;

    private final AbsZappChatAppNativeCall mBase;

    /**
     * Private, so getInstance is the only way to obtain one; the conference flag is read once, at
     * first creation, and never refreshed.
     */
    private ZappChatAppNativeCall(boolean isConf) {
        mBase = new ZappChatAppNativeCallImpl(isConf);
    }

    /**
     * synchronized makes concurrent first calls share a single instance instead of each building
     * its own delegate.
     */
    public static synchronized ZappChatAppNativeCall getInstance() {
        if (instance == null) {
            instance = new ZappChatAppNativeCall(ModuleManager.getInstance().isConfProcess());
        }
        return instance;
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider viewModelProvider) {
        mBase.bindViewModelProvider(viewModelProvider);
    }

    /**
     * Does not need a bound provider; initializing and binding are independent steps.
     */
    public void initialize() {
        Logger2.info(TAG, "initialize");
        nativeInit();
    }

    @Override
    void sinkAppendCardToComposeV2(byte[] cardData) {
        mBase.sinkAppendCardToComposeV2(cardData);
    }

    @Override
    void sinkCloseModal() {
        mBase.sinkCloseModal();
    }

    @Override
    void sinkComposeText(String text) {
        mBase.sinkComposeText(text);
    }

    @Override
    void sinkCopyText(String json) {
        mBase.sinkCopyText(json);
    }

    @Override
    String sinkGetChatAppContext(String sessionId, String messageId, String threadId) {
        return mBase.sinkGetChatAppContext(sessionId, messageId, threadId);
    }

    @Override
    String sinkGetChatMessage(String sessionId, String messageId, String threadId) {
        return mBase.sinkGetChatMessage(sessionId, messageId, threadId);
    }

    @Override
    String sinkGetChatMessageType(String sessionId, String messageId, String threadId) {
        return mBase.sinkGetChatMessageType(sessionId, messageId, threadId);
    }

    @Override
    public void unbindViewModelProvider() {
        mBase.unbindViewModelProvider();
    }

    /**
     * Declared native, so its body comes from a loaded native library rather than Java.
     */
    private native void nativeInit();

}
