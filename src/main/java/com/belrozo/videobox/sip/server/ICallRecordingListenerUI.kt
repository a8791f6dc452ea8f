/*
 * Receives call-recording events from native code and passes them to registered
 * ICallRecordingListener instances. Each protected On* method is a native entry point that wraps a
 * private Impl method in a Throwable catch. The Impl method casts every entry of mListenerList and
 * forwards the same arguments to the matching listener method.
 * ICallRecordingController.registerListener passes this singleton's mNativeHandler to native code,
 * so the singleton must be initialized before registration.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class ICallRecordingListenerUI : NativeListenerBase() {
    /**
     * The callId parameters are nullable here, although the native entry points below always pass
     * a non-null String.
     */
    interface ICallRecordingListener : UiListener {
        fun onCallRecordingResult(callId: String?, event: Int, result: Int)
        fun onCallAutoRecordingEvent(callId: String?, event: Int, result: Int)
        fun onCallRecordingStatusUpdate(callId: String?, status: Int)
    }

    /**
     * Listeners that only care about some of the events can extend this adapter, which gives every
     * callback an empty body.
     */
    open class ICallRecordingListenerAdapter : ICallRecordingListener {
        override fun onCallRecordingResult(callId: String?, event: Int, result: Int) {
        }

        override fun onCallAutoRecordingEvent(callId: String?, event: Int, result: Int) {
        }

        override fun onCallRecordingStatusUpdate(callId: String?, status: Int) {
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            // Releasing only when initialized(), then zeroing mNativeHandler, keeps a released
            // handle from being passed to nativeUninitImpl again.
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    // Native callbacks; failures are handed to the default uncaught exception handler.
    protected fun OnCallRecordingResult(callId: String, event: Int, result: Int) {
        // One try covers the whole dispatch, so a listener that throws stops the remaining
        // listeners for this event, and the error goes to the default uncaught exception handler
        // instead of back into native code.
        try {
            OnCallRecordingResultImpl(callId, event, result)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnCallAutoRecordingEvent(callid: String, event: Int, result: Int) {
        try {
            // The lowercase callid parameter is passed on unchanged as callId.
            OnCallAutoRecordingEventImpl(callid, event, result)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnCallRecordingStatusUpdate(callId: String, event: Int) {
        try {
            // The second native argument, named event, reaches listeners as the status value.
            OnCallRecordingStatusUpdateImpl(callId, event)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    private fun OnCallRecordingResultImpl(callId: String, event: Int, result: Int) {
        Logger2.e(TAG, "OnCallRecordingResultImpl begin, %s,%d,%d", callId, event, result)
        val list = mListenerList.all
        for (iListener in list) {
            // An entry in the list that does not implement ICallRecordingListener throws
            // ClassCastException, which the wrapping On* method catches.
            val l = iListener as ICallRecordingListener
            l.onCallRecordingResult(callId, event, result)
        }
        Logger2.e(TAG, "OnCallRecordingResultImpl end")
    }

    private fun OnCallAutoRecordingEventImpl(callId: String, event: Int, result: Int) {
        // Only callId and event are logged; result is still forwarded to every listener.
        Logger2.e(TAG, "OnCallAutoRecordingEventImpl begin, %s, %d", callId, event)
        val list = mListenerList.all
        for (iListener in list) {
            val l = iListener as ICallRecordingListener
            l.onCallAutoRecordingEvent(callId, event, result)
        }
        Logger2.e(TAG, "OnCallAutoRecordingEventImpl end")
    }

    private fun OnCallRecordingStatusUpdateImpl(callId: String, status: Int) {
        Logger2.e(TAG, "OnCallRecordingStatusUpdateImpl begin, %s,%d", callId, status)
        val list = mListenerList.all
        for (iListener in list) {
            val l = iListener as ICallRecordingListener
            l.onCallRecordingStatusUpdate(callId, status)
        }
        Logger2.e(TAG, "OnCallRecordingStatusUpdateImpl end")
    }

    companion object {
        const val TAG = "ICallRecordingListenerUI"

        @JvmStatic
        val instance: ICallRecordingListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ICallRecordingListenerUI()
        }
    }
}
