/*
 * Relays call-history events from native code to the UI listeners registered on one shared
 * instance. The protected On* entry points are called from native code, and each wraps a private
 * Impl method that logs, casts every entry of mListenerList to IAvayaWebServiceListener and calls
 * the matching hook. OnNotifyCallHistoryUpdated is public and dispatches directly, without that
 * wrapper. Refresh data arrives as a serialized PhoneProtos.CallHistoryList and is parsed before
 * any listener sees it. nativeInit and nativeUninit create and release the native peer whose
 * handle is held in mNativeHandler.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class IAvayaWebServiceListenerUI : NativeListenerBase() {
    private fun OnDeletedAllCallHistoryImpl(errorCode: Int) {
        Logger2.e(TAG, "OnDeletedAllCallHistoryImpl begin, errorCode: $errorCode")
        val list = mListenerList.all
        for (iListener in list) {
            // A registered entry that is not an IAvayaWebServiceListener throws ClassCastException
            // here, and the listeners after it in the list are not called for this event.
            val l = iListener as IAvayaWebServiceListener
            l.onDeletedAllCallHistory(errorCode)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnDeletedAllCallHistoryImpl end")
    }

    private fun OnDeletedCallHistoryImpl(errorCode: Int, ids: List<String>) {
        Logger2.e(TAG, "OnDeletedCallHistoryImpl begin, errorCode: $errorCode")
        // An empty ids list returns before any listener is called, whatever errorCode holds; for
        // example, errorCode 0 with ids [] notifies no one and skips the end log.
        if (ids.isEmpty()) {
            return
        }
        val list = mListenerList.all
        for (iListener in list) {
            val l = iListener as IAvayaWebServiceListener
            l.onDeletedCallHistory(errorCode, ids)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnDeletedCallHistoryImpl end")
    }

    private fun OnRefreshCallHistoryImpl(historyList: ByteArray) {
        Logger2.e(TAG, "OnRefreshCallHistoryImpl begin")
        // Malformed bytes are logged and the event is dropped, so listeners get no refresh call at
        // all rather than an empty list.
        val callHistoryList = try {
            PhoneProtos.CallHistoryList.parseFrom(historyList)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "OnRefreshCallHistoryImpl, parse content failed!")
            return
        }
        if (callHistoryList == null) {
            return
        }
        val list = mListenerList.all
        for (iListener in list) {
            val l = iListener as IAvayaWebServiceListener
            // A message that parses but holds no entries still reaches every listener, as an empty
            // list.
            l.onRefreshCallHistory(callHistoryList.callhistorysList)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnRefreshCallHistoryImpl end")
    }

    /**
     * The empty open defaults let a subclass override only the events it cares about.
     */
    abstract class IAvayaWebServiceListener : UiListener {
        open fun onRefreshCallHistory(historyList: List<PhoneProtos.CallHistoryProto>) {}

        open fun onDeletedCallHistory(errorCode: Int, ids: List<String>) {}

        open fun onDeletedAllCallHistory(errorCode: Int) {}

        open fun onCallHistoryUpdated() {}
    }

    companion object {
        private const val TAG = "IAvayaWebServiceListenerUI"

        @JvmStatic
        val instance: IAvayaWebServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaWebServiceListenerUI()
        }
    }

    /**
     * Since there is no try/catch here, an exception thrown by a listener propagates to whoever
     * called this method.
     */
    fun OnNotifyCallHistoryUpdated() {
        Logger2.e("IPBXCallServiceListenerUI", "OnNotifyCallHistoryUpdated begin")
        val list = mListenerList.all
        for (iListener in list) {
            val l = iListener as IAvayaWebServiceListener
            l.onCallHistoryUpdated()
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnNotifyCallHistoryUpdated end")
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // The handle is reset to 0 after release, so the native side is not given a released
        // handle again.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    // Native callbacks; failures are handed to the default uncaught exception handler.
    protected fun OnRefreshCallHistory(historyList: ByteArray) {
        try {
            OnRefreshCallHistoryImpl(historyList)
        } catch (error: Throwable) {
            // Any Throwable is forwarded instead of unwinding into the native caller; when no
            // default handler is set, the safe call means the error is simply dropped.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnDeletedCallHistory(errorCode: Int, ids: List<String>) {
        try {
            OnDeletedCallHistoryImpl(errorCode, ids)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnDeletedAllCallHistory(errorCode: Int) {
        try {
            OnDeletedAllCallHistoryImpl(errorCode)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(handle: Long)
}
