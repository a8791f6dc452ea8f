/*
 * Receives end-to-end-encryption call events through three protected entry points, each running a
 * private Impl method inside a try/catch that hands any Throwable to the thread's default
 * uncaught-exception handler. Auto-start and started-result events go to the CmmSIPCallManager
 * singleton first and then to every registered IE2EECallListener. Incoming requests go to the
 * listeners only. The started result arrives as protobuf bytes and is parsed before anyone is
 * told. The single shared instance obtains its native handle from nativeInit and gives it up in
 * nativeUninit.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.IOException
import us.zoom.proguard.CmmSIPCallE2EEResult
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class IE2EECallListenerUI : NativeListenerBase() {
    companion object {
        /**
         * Created on first access under a lock, so every caller shares one object and one native
         * handle.
         */
        @JvmStatic
        val instance: IE2EECallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IE2EECallListenerUI() }
        const val TAG = "IE2EECallListenerUI"
    }

    private fun NotifyAutoE2EEStartImpl(callId: String) {
        Logger2.e(TAG, "NotifyAutoE2EEStartImpl begin, %s", callId)
        CmmSIPCallManager.getInstance().onAutoE2EEStart(callId)

        // Each element is cast to IE2EECallListener, and any other type throws ClassCastException.
        // That ends the loop and is caught by the entry-point wrapper, so later listeners miss the
        // event.
        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IE2EECallListener).onAutoE2EEStart(callId)
        }
        Logger2.e(TAG, "NotifyAutoE2EEStartImpl end")
    }

    private fun OnE2EECallStartedResultImpl(callId: String, bs: ByteArray) {
        Logger2.e(TAG, "OnE2EECallStartedResultImpl begin, ")
        var pb: PhoneProtos.CmmSIPCallE2EEResultProto? = null
        try {
            // Bytes that are not a valid message throw IOException. The method then logs and
            // returns, and neither the manager nor any listener hears about the call.
            pb = PhoneProtos.CmmSIPCallE2EEResultProto.parseFrom(bs)
        } catch (e: IOException) {
            Logger2.e(TAG, "OnE2EECallStartedResultImpl parse data failed!")
            return
        }

        if (pb == null) {
            return
        }
        // The manager is called before the listeners, and both receive this same wrapped result
        // object.
        val result = CmmSIPCallE2EEResult(pb)
        CmmSIPCallManager.getInstance().onE2EECallStartedResult(callId, result)

        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IE2EECallListener).onE2EECallStartedResult(callId, result)
        }
        Logger2.e(TAG, "OnE2EECallStartedResultImpl end")
    }

    private fun OnReceiveE2EECallRequestImpl(callId: String) {
        Logger2.e(TAG, "OnReceiveE2EECallRequestImpl begin, %s", callId)
        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IE2EECallListener).onReceiveE2EECallRequest(callId)
        }
        Logger2.e(TAG, "OnReceiveE2EECallRequestImpl end")
    }

    protected fun NotifyAutoE2EEStart(callId: String) {
        try {
            NotifyAutoE2EEStartImpl(callId)
        } catch (t: Throwable) {
            // If no default handler is installed, the Throwable is dropped, so a listener failure
            // never propagates back to the caller.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }

    }

    protected fun OnE2EECallStartedResult(callId: String, data: ByteArray) {
        try {
            OnE2EECallStartedResultImpl(callId, data)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }

    }

    protected fun OnReceiveE2EECallRequest(callId: String) {
        try {
            OnReceiveE2EECallRequestImpl(callId)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }

    }

    interface IE2EECallListener : UiListener {
        fun onAutoE2EEStart(callId: String?)

        fun onE2EECallStartedResult(callId: String?, result: CmmSIPCallE2EEResult?)

        fun onReceiveE2EECallRequest(callId: String?)
    }

    /**
     * No-op implementations let a subscriber override only the events it needs.
     */
    open class IE2EECallListenerAdapter : IE2EECallListener {
        override fun onAutoE2EEStart(callId: String?) {

        }

        /**
         * 收到加密通话请求
         */
        override fun onReceiveE2EECallRequest(callId: String?) {

        }

        override fun onE2EECallStartedResult(
            callId: String?,
            result: CmmSIPCallE2EEResult?
        ) {

        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Releases only a live handle, then stores 0 so the released value is not kept.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)
}
