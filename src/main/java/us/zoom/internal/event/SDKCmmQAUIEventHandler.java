/*
 * Fans question-and-answer events out to registered listeners and owns one native handle for the
 * receiving side. A single process-wide instance comes from getInstance. initialize() obtains the
 * handle through nativeInit, and unInit() releases it and resets it to 0, so the pair can be
 * repeated. Each protected onX method wraps an onXImpl, which reads the current listener array and
 * calls the matching ICmmQAUIListener method on each entry in order, passing the same list or
 * string through unchanged. Listeners join and leave through addListener and removeListener, which
 * share mListenerList with every dispatch.
 */
package us.zoom.internal.event;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ListenerList;
import us.zoom.proguard.UiListener;

public class SDKCmmQAUIEventHandler {
    private static final String TAG = "SDKCmmQAUIEventHandler";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SDKCmmQAUIEventHandler sInstance;
    /**
     * 0 means there is no native side: init sets it, nativeUninit clears it back to 0, and
     * initialized() tests it.
     */
    private long mNativeHandle = 0;
    private ListenerList mListenerList = new ListenerList();
    /**
     * Emptied by clearInstance; nothing in this class adds to it.
     */
    private List<Long> mQABuddyList = new ArrayList();

    private void init() {
        try {
            // A failed nativeInit, for example a native method that is not bound, is swallowed and
            // leaves the handle at 0, so the next initialize() call tries again.
            this.mNativeHandle = nativeInit();
        } catch (Throwable unused) {
        }
    }

    /**
     * Does nothing when the handle is already 0, so repeated calls release the native side at most
     * once.
     */
    public void unInit() {
        nativeUninit();
    }

    private void nativeUninit() {
        // Reads the field once, so the zero check and the native call see the same value.
        long handle = this.mNativeHandle;
        if (handle != 0) {
            nativeUninit(handle);
            // Reset after release so initialized() reports false and a later initialize() creates
            // a fresh handle.
            this.mNativeHandle = 0;
        }
    }

    private boolean initialized() {
        return this.mNativeHandle != 0;
    }

    public long getNativeHandle() {
        return this.mNativeHandle;
    }

    /**
     * Empty implementation of every callback, so a subscriber can extend it and override only the
     * events it needs.
     */
    public static class SimpleCmmQAUIListener implements ICmmQAUIListener {
        public void onRecvAnswers(List<String> list) {
        }

        public void onRecvQuestions(List<String> list) {
        }

        public void onUserDeleteAnswer(String str) {
        }

        public void onUserDeleteQuestion(String str) {
        }

        public void onUserDismissQuestion(String str) {
        }

        public void onUserReopenQuestion(String str) {
        }

        public void onUserRevokeUpvoteQuestion(String str) {
        }

        public void onUserStartComposing(String str) {
        }

        public void onUserStartLiving(String str) {
        }

        public void onUserStopComposing(String str) {
        }

        public void onUserStopLiving(String str) {
        }

        public void onUserUpvoteQuestion(String str) {
        }
    }

    /**
     * Passes the argument straight to the list, null included.
     */
    public void removeListener(ICmmQAUIListener iCmmQAUIListener) {
        this.mListenerList.remove(iCmmQAUIListener);
    }

    /**
     * Null is ignored. Entries identical to the argument by ==, not equals, are removed before the
     * add, so calling this twice with one object drops the first registration before adding it
     * again.
     */
    public void addListener(ICmmQAUIListener iCmmQAUIListener) {
        if (iCmmQAUIListener != null) {
            UiListener[] listeners = this.mListenerList.getAll();
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] == iCmmQAUIListener) {
                    removeListener((ICmmQAUIListener) listeners[i]);
                }
            }
            this.mListenerList.add(iCmmQAUIListener);
        }
    }

    /**
     * Each method receives exactly the argument passed to the matching protected onX method of the
     * handler.
     */
    public interface ICmmQAUIListener extends UiListener {
        void onRecvAnswers(List<String> list);

        void onRecvQuestions(List<String> list);

        void onUserDeleteAnswer(String str);

        void onUserDeleteQuestion(String str);

        void onUserDismissQuestion(String str);

        void onUserReopenQuestion(String str);

        void onUserRevokeUpvoteQuestion(String str);

        void onUserStartComposing(String str);

        void onUserStartLiving(String str);

        void onUserStopComposing(String str);

        void onUserStopLiving(String str);

        void onUserUpvoteQuestion(String str);
    }

    private void onRecvQuestionsImpl(List<String> list) {
        UiListener[] listeners = this.mListenerList.getAll();
        // Every entry is cast to ICmmQAUIListener, which holds because addListener only admits
        // that type; any other type would throw ClassCastException into the wrapper's catch. A
        // throw from one listener stops delivery to the listeners after it.
        if (listeners != null) {
            for (UiListener onRecvQuestions : listeners) {
                ((ICmmQAUIListener) onRecvQuestions).onRecvQuestions(list);
            }
        }
    }

    /**
     * Catches any Throwable from dispatch and hands it to the default uncaught-exception handler,
     * with the current thread, instead of letting it leave this method.
     */
    protected void onRecvQuestions(List<String> list) {
        try {
            onRecvQuestionsImpl(list);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    /**
     * Same dispatch as onRecvQuestionsImpl, for answer lists.
     */
    private void onRecvAnswersImpl(List<String> list) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onRecvAnswers : listeners) {
                ((ICmmQAUIListener) onRecvAnswers).onRecvAnswers(list);
            }
        }
    }

    protected void onRecvAnswers(List<String> list) {
        try {
            onRecvAnswersImpl(list);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    /**
     * Same pattern with a single string argument; the remaining pairs below differ only in which
     * listener method they call.
     */
    private void onUserStartLivingImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserStartLiving : listeners) {
                ((ICmmQAUIListener) onUserStartLiving).onUserStartLiving(str);
            }
        }
    }

    protected void onUserStartLiving(String str) {
        try {
            onUserStartLivingImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserStopLivingImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserStopLiving : listeners) {
                ((ICmmQAUIListener) onUserStopLiving).onUserStopLiving(str);
            }
        }
    }

    protected void onUserStopLiving(String str) {
        try {
            onUserStopLivingImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserStartComposingImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserStartComposing : listeners) {
                ((ICmmQAUIListener) onUserStartComposing).onUserStartComposing(str);
            }
        }
    }

    protected void onUserStartComposing(String str) {
        try {
            onUserStartComposingImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    /**
     * Counterpart of onUserStartComposingImpl; both reach every listener in list order.
     */
    private void onUserStopComposingImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserStopComposing : listeners) {
                ((ICmmQAUIListener) onUserStopComposing).onUserStopComposing(str);
            }
        }
    }

    protected void onUserStopComposing(String str) {
        try {
            onUserStopComposingImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserDeleteQuestionImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserDeleteQuestion : listeners) {
                ((ICmmQAUIListener) onUserDeleteQuestion).onUserDeleteQuestion(str);
            }
        }
    }

    protected void onUserDeleteQuestion(String str) {
        try {
            onUserDeleteQuestionImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserDismissQuestionImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserDismissQuestion : listeners) {
                ((ICmmQAUIListener) onUserDismissQuestion).onUserDismissQuestion(str);
            }
        }
    }

    protected void onUserDismissQuestion(String str) {
        try {
            onUserDismissQuestionImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserReopenQuestionImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserReopenQuestion : listeners) {
                ((ICmmQAUIListener) onUserReopenQuestion).onUserReopenQuestion(str);
            }
        }
    }

    protected void onUserReopenQuestion(String str) {
        try {
            onUserReopenQuestionImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserUpvoteQuestionImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserUpvoteQuestion : listeners) {
                ((ICmmQAUIListener) onUserUpvoteQuestion).onUserUpvoteQuestion(str);
            }
        }
    }

    protected void onUserUpvoteQuestion(String str) {
        try {
            onUserUpvoteQuestionImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    /**
     * Reverses onUserUpvoteQuestion for listeners; the handler itself keeps no vote count.
     */
    private void onUserRevokeUpvoteQuestionImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserRevokeUpvoteQuestion : listeners) {
                ((ICmmQAUIListener) onUserRevokeUpvoteQuestion).onUserRevokeUpvoteQuestion(str);
            }
        }
    }

    protected void onUserRevokeUpvoteQuestion(String str) {
        try {
            onUserRevokeUpvoteQuestionImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    private void onUserDeleteAnswerImpl(String str) {
        UiListener[] listeners = this.mListenerList.getAll();
        if (listeners != null) {
            for (UiListener onUserDeleteAnswer : listeners) {
                ((ICmmQAUIListener) onUserDeleteAnswer).onUserDeleteAnswer(str);
            }
        }
    }

    /**
     * Like the other wrappers, routes any Throwable to the default uncaught-exception handler.
     */
    protected void onUserDeleteAnswer(String str) {
        try {
            onUserDeleteAnswerImpl(str);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    /**
     * Empties only mQABuddyList; the native handle, the listener list and the singleton itself
     * stay as they are.
     */
    public void clearInstance() {
        this.mQABuddyList.clear();
    }

    /**
     * Private, so getInstance is the only way to get an instance. It does no native work; that
     * waits for initialize().
     */
    private SDKCmmQAUIEventHandler() {
    }

    /**
     * The unlocked check skips the monitor once the instance is built, and the locked check stops
     * two racing threads from each creating one.
     */
    public static SDKCmmQAUIEventHandler getInstance() {
        if (sInstance == null) {
            synchronized (SDKCmmQAUIEventHandler.class) {
                if (sInstance == null) {
                    sInstance = new SDKCmmQAUIEventHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing while a handle is held; after unInit or a failed init it calls nativeInit
     * again.
     */
    public void initialize() {
        if (!initialized()) {
            init();
        }
    }

    /**
     * Returns the native handle, with 0 meaning none; a throw from here is caught in init.
     */
    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);
}
