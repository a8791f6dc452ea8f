/*
 * Ties one native deep-link object to a Java handler. The constructor stores the handler and asks
 * native code for a handle. The native side then calls the protected methods, and each of them
 * forwards to the handler. The handle stays 0 until nativeInit succeeds and is released in
 * finalize.
 */
package us.zoom.zmsg.ptapp.callback;

import androidx.annotation.NonNull;

import us.zoom.proguard.Logger2;
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler;

/**
 * The sink of the chat core's deep link bridge: the core calls it with the events and actions that the UI registered
 * for (see {@code ChatDeepLinkHandler}), and it hands them to its handler.
 */
public class ZoomChatDeepLinkUI {
    private static final String TAG = "ZoomChatDeepLinkUI";

    @NonNull
    private final IChatDeepLinkUIHandler handler;
    /**
     * 0 means there is no native object. The handle stays 0 when nativeInit throws, and finalize
     * checks for that value.
     */
    private long mNativeHandle = 0;

    public ZoomChatDeepLinkUI(@NonNull IChatDeepLinkUIHandler handler) {
        this.handler = handler;
        init();
    }

    private void init() {
        try {
            // Any Throwable from the native call, including a linkage error, is logged and
            // swallowed below, so construction still succeeds with a zero handle.
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            Logger2.error(TAG, e, "init ZoomChatDeepLinkUI failed");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Skips nativeUninit for a zero handle, so a failed init never passes 0 to native code.
        // The JVM runs finalize at most once per object.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    protected void OnEventReceived(String eventName, String payLoad) {
        // A handler exception goes to the default uncaught-exception handler instead of being
        // thrown back into the native caller. The two methods below do the same.
        try {
            handler.OnEventReceived(eventName, payLoad);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void OnActionReceived(String funcName, String payLoad) {
        try {
            handler.OnActionReceived(funcName, payLoad);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void GetLocaleDisplayString(int code, String inputString, String outputString) {
        try {
            handler.GetLocaleDisplayString(code, inputString, outputString);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);
}
