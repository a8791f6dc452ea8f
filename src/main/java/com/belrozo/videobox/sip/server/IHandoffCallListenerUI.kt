/*
 * Receives handoff-call results from native code, passes each one to every registered
 * IHandoffCallListener, and then asks CmmSIPCallManager to refresh call status. A single lazily
 * created instance holds the native listener handle. That handle is created through nativeInit and
 * released through nativeUninit. The public OnHandOffCallResult entry point wraps the work so that
 * an exception thrown by a listener does not propagate back into the native caller.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class IHandoffCallListenerUI : NativeListenerBase() {
    interface IHandoffCallListener : UiListener {
        /**
         * 处理通话的handoffcall结果
         *
         * @param resultCode 结果类型
         */
        fun onHandOffCallResult(callId: String?, resultCode: Int, extra: Int)
    }

    companion object {
        const val TAG = "IHandoffCallListenerUI"

        /**
         * Created once on first access under a lock, so concurrent callers share the same object.
         */
        @JvmStatic
        val instance: IHandoffCallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IHandoffCallListenerUI()
        }
    }

    private fun OnHandOffCallResultImpl(callId: String, resultCode: Int, extra: Int) {
        Logger2.info(TAG, "OnHandOffCallResultImpl begin , %s, %d, %d", callId, resultCode, extra)

        for (listener in mListenerList.all) {
            (listener as IHandoffCallListener).onHandOffCallResult(callId, resultCode, extra)
        }

        // Runs only after every listener has been told, and passes null for both arguments.
        CmmSIPCallManager.getInstance().refreshCallStatus(null, null)
        Logger2.info(TAG, "OnHandOffCallResultImpl end")
    }

    // Called from native code; failures go to the default uncaught exception handler
    fun OnHandOffCallResult(call_id: String, resultCode: Int, extra: Int) {
        try {
            OnHandOffCallResultImpl(call_id, resultCode, extra)
        } catch (all: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), all)
        }
    }

    open class EmptyHandoffCallListener : IHandoffCallListener {
        override fun onHandOffCallResult(callId: String?, resultCode: Int, extra: Int) {
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Resetting the handle to 0 makes a repeated call a no-op.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(mNativeHandle: Long)
}
