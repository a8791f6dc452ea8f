/*
 * One shared handler is made lazily, and initialize sets up its native side. Status changes go to
 * every registered listener, and the caller learns whether any listener handled them.
 */
package us.zoom.internal.event;

import us.zoom.proguard.ListenerList;
import us.zoom.proguard.UiListener;

/**
 * The meeting's (conf's) UI events of the meeting SDK: the native side calls {@link #onConfStatusChanged2} when the
 * meeting's status changes, and the listeners hear it.
 */
public class SDKConfUIEventHandler {
    /**
     * This is volatile so that the double-checked locking in getInstance never hands another
     * thread a half-built instance.
     */
    private static volatile SDKConfUIEventHandler sInstance;
    /**
     * Zero means nativeInit has not run or returned zero, so initialize calls it again.
     */
    private long mNativeHandle = 0;
    private final ListenerList mListenerList = new ListenerList();

    public interface ISDKConfUIListener extends UiListener {
        boolean onConfStatusChanged2(int status, long extra);
    }

    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {
        public boolean onConfStatusChanged2(int status, long extra) {
            return false;
        }
    }

    private SDKConfUIEventHandler() {
    }

    public static SDKConfUIEventHandler getInstance() {
        if (sInstance == null) {
            synchronized (SDKConfUIEventHandler.class) {
                if (sInstance == null) {
                    sInstance = new SDKConfUIEventHandler();
                }
            }
        }
        return sInstance;
    }

    public void initialize() {
        if (mNativeHandle == 0) {
            mNativeHandle = nativeInit();
        }
    }

    public void addListener(ISDKConfUIListener listener) {
        mListenerList.add(listener);
    }

    public void removeListener(ISDKConfUIListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * Every listener is called even after one returns true, and the result is true if any did, so
     * false, true, false gives true. A throw ends the loop, goes to the default uncaught-exception
     * handler, and the result gathered so far is returned.
     */
    protected boolean onConfStatusChanged2(int status, long extra) {
        boolean handled = false;
        try {
            for (UiListener listener : mListenerList.getAll()) {
                handled |= ((ISDKConfUIListener) listener).onConfStatusChanged2(status, extra);
            }
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
        return handled;
    }

    private native long nativeInit();
}
