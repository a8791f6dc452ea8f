/*
 * Gives the rest of the app one process-wide entry point to the phone app shortcut API. Every call
 * fetches the API from SipCallUtils again and quietly does nothing, or returns null, when none is
 * available. initialize starts the native service only if it reports itself not yet inited.
 * setEventSink and unregisterEventSink attach and detach the single event sink instance.
 * addListener3 and removeListener3 keep listeners on that same sink instance, the one setEventSink
 * hands to the API.
 */
package com.belrozo.videobox.sip.shortcut;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.SipCallUtils;

/**
 * AppShortcutManager (PbxZ app message shortcuts)
 */
public class AppShortcutManager {

    private static final String TAG = "CmmSIPPhoneAppShortcutManager";

    private AppShortcutManager() {
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final AppShortcutManager INSTANCE = new AppShortcutManager();
    }

    public static AppShortcutManager getInstance(){
        return SingletonHolder.INSTANCE;
    }


    /**
     * The API is not cached here, so each call sees whatever SipCallUtils currently returns,
     * including null.
     */
    private IPhoneAppShortcutAPI getApi() {
        return SipCallUtils.getPhoneAppShortcutAPI();
    }

    public void initialize() {
        IPhoneAppShortcutAPI api = getApi();
        if (api == null) {
            return;
        }
        // Checking isInited first keeps repeated initialize calls from initializing the native
        // service twice.
        if (!api.isInited()) {
            api.initialize();
        }
    }

    public void setEventSink() {
        IPhoneAppShortcutAPI api = getApi();
        if (api == null) {
            return;
        }
        // The sink is always the shared singleton, so the instance registered here is the same one
        // later removed in unregisterEventSink.
        api.setEventSink(IPhoneAppShortcutEventSinkUI.getInstance());
    }

    public void unregisterEventSink() {
        IPhoneAppShortcutAPI api = getApi();
        if (api == null) {
            return;
        }
        api.removeEventSink(IPhoneAppShortcutEventSinkUI.getInstance());
    }

    public void release() {
        IPhoneAppShortcutAPI api = getApi();
        if (api == null) {
            return;
        }
        api.release();
    }

    /**
     * Null listeners are ignored rather than added to the sink's list.
     */
    public void addListener3(@Nullable IPhoneAppShortcutEventSinkUI.ShortcutEventListener listener) {
        if (listener == null) {
            return;
        }
        IPhoneAppShortcutEventSinkUI.getInstance().addListener(listener);
    }

    public void removeListener3(@Nullable IPhoneAppShortcutEventSinkUI.ShortcutEventListener listener) {
        if (listener == null) {
            return;
        }
        IPhoneAppShortcutEventSinkUI.getInstance().removeListener(listener);
    }

    @Nullable
    public PhoneProtos.PBXZAppShortcutListProto getMessageShortcutList() {
        IPhoneAppShortcutAPI api = getApi();
        if (api == null) {
            return null;
        }
        return api.getMessageShortcutList();
    }

    @Nullable
    public PhoneProtos.PBXZAppShortcutIconProto getMessageShortcut(@Nullable String pbxzAppId, @Nullable String buttionId) {
        IPhoneAppShortcutAPI api = getApi();
        if (api == null) {
            return null;
        }
        return api.getMessageShortcut(pbxzAppId, buttionId);
    }

}
