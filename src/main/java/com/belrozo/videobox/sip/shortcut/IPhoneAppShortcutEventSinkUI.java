/*
 * Singleton bridge through which native code delivers shortcut events to Java listeners. Native
 * code calls the two Keep-annotated Notify methods with protobuf bytes. Each one runs its Impl
 * inside a catch-all that hands any Throwable to the default uncaught exception handler. Each Impl
 * parses the bytes and calls every registered listener, cast to ShortcutEventListener. nativeInit
 * creates the native counterpart whose handle IPhoneAppShortcutAPI registers. nativeUninit
 * releases it and resets the stored handle to 0. ShortcutEventAdapter gives empty defaults so
 * callers override only what they need.
 */
package com.belrozo.videobox.sip.shortcut;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.NativeListenerBase;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.UiListener;

public class IPhoneAppShortcutEventSinkUI extends NativeListenerBase {


    private static final String TAG = "IPhoneAppShortcutEventSinkUI + IPhoneAppShortcutAPI";

    /**
     * The private constructor means instances come only from getInstance.
     */
    private IPhoneAppShortcutEventSinkUI() {
    }

    private void NotifyMessageShortcutsUpdateImpl(@Nullable byte[] data) {
        Logger2.info(TAG, "NotifyMessageShortcutsUpdateImpl begin");
        // An empty payload returns after the "begin" log but before parsing, so no "end" line is
        // logged.
        if (data == null || data.length == 0) {
            return;
        }

        PhoneProtos.PBXZAppShortcutListProto proto = null;
        try {
            proto = PhoneProtos.PBXZAppShortcutListProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "NotifyMessageShortcutsUpdateImpl exception");
        }

        // When parsing fails, the exception is logged above and proto stays null. This check then
        // stops the method, so listeners are never called with null.
        if (proto == null) {
            Logger2.error(TAG, "NotifyMessageShortcutsUpdateImpl: proto is null");
            return;
        }

        // Every listener is cast to ShortcutEventListener. Any other UiListener type in the list
        // would throw a ClassCastException, which the Notify wrapper catches.
        for (UiListener listener : getMListenerList().getAll()) {
            ((ShortcutEventListener) listener).onMessageShortcutsUpdate(proto);
        }

        Logger2.info(TAG, "NotifyMessageShortcutsUpdateImpl end");
    }

    private void NotifyShortcutIconDownloadedImpl(@Nullable byte[] data) {
        Logger2.info(TAG, "NotifyShortcutIconDownloadedImpl begin");
        if (data == null || data.length == 0) {
            return;
        }

        PhoneProtos.PBXZAppShortcutIconProto proto = null;
        try {
            proto = PhoneProtos.PBXZAppShortcutIconProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "NotifyShortcutIconDownloadedImpl exception");
        }
        if (proto == null) {
            Logger2.error(TAG, "NotifyShortcutIconDownloadedImpl: proto is null");
            return;
        }

        // Each registered listener receives the same parsed icon message, in the order the
        // listener list returns them.
        for (UiListener listener : getMListenerList().getAll()) {
            ((ShortcutEventListener) listener).onShortcutIconDownloaded(proto);
        }
        Logger2.info(TAG, "NotifyShortcutIconDownloadedImpl end");
    }

    @Override
    public long nativeInit() {
        return nativeInitImpl();
    }

    @Override
    public void nativeUninit() {
        // Uninit does nothing when there is no native side, so repeated calls do not release a
        // handle twice.
        if (!initialized()) {
            return;
        }
        nativeUninitImpl(getMNativeHandler());
        // The stored handle is cleared only after native release, so a later init creates a fresh
        // counterpart.
        setMNativeHandler(0L);
    }

    /**
     * Synchronized lazy creation ensures concurrent first calls share one sink.
     */
    public static synchronized IPhoneAppShortcutEventSinkUI getInstance() {
        if (instance == null) {
            instance = new IPhoneAppShortcutEventSinkUI();
        }
        return instance;
    }

    private native long nativeInitImpl();

    private native void nativeUninitImpl(long nativeHandle);

    /**
     * Keep stops code shrinking from removing or renaming this method, which native code calls by
     * name.
     */
    @Keep
    protected void NotifyMessageShortcutsUpdate(@Nullable byte[] bytes) {
        try {
            NotifyMessageShortcutsUpdateImpl(bytes);
        } catch (Throwable t) {
            // Any Throwable from parsing or from a listener is routed to the default handler
            // instead of propagating back into the native caller.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Keep
    protected void NotifyShortcutIconDownloaded(@Nullable byte[] bytes) {
        try {
            NotifyShortcutIconDownloadedImpl(bytes);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    private static IPhoneAppShortcutEventSinkUI instance;

    public interface ShortcutEventListener extends UiListener {
        void onMessageShortcutsUpdate(PhoneProtos.PBXZAppShortcutListProto message);

        void onShortcutIconDownloaded(PhoneProtos.PBXZAppShortcutIconProto message);
    }

    /**
     * Its no-op bodies let a subclass override just one of the two callbacks.
     */
    public static class ShortcutEventAdapter implements ShortcutEventListener {
        @Override
        public void onMessageShortcutsUpdate(PhoneProtos.PBXZAppShortcutListProto message) {

        }

        @Override
        public void onShortcutIconDownloaded(PhoneProtos.PBXZAppShortcutIconProto message) {

        }
    }
}
