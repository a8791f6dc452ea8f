/*
 * Receives call-log view events from native code and passes them on to registered listeners that
 * implement CallLogViewListener. One shared instance, obtained through getInstance, holds a native
 * handle that nativeInit creates and nativeUninit releases. Each protected On* entry point
 * forwards to a private Impl method inside a try block. The Impl methods decode protobuf byte
 * buffers where the event carries one, convert them to Kotlin objects, and loop over
 * mListenerList.all, calling the matching callback on each listener. The delete, clear and two
 * done events carry plain values and are dispatched without decoding.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.NativeListenerBase
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CallLogConverter
import us.zoom.proguard.CallLogWithIndex
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * 呼叫记录view的原生UI对象层。
 * C++回调过来的事件在此类中统一处理。
 */
class CmmCallLogViewSinkUI private constructor() : NativeListenerBase() {

    public override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    public override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            // Cleared after the release so the field no longer holds the value that was passed to
            // nativeUninitImpl.
            mNativeHandler = 0
        }
    }

    companion object {

        const val TAG = "CmmCallLogViewSinkUI"

        /**
         * Set on the first getInstance call and never reset in this class, so after that call the
         * non-null assertion below always holds.
         */
        private var mInstance: CmmCallLogViewSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmCallLogViewSinkUI {
            // The null check and the assignment run under the class lock, so two threads making
            // the first call at the same time still create only one instance.
            synchronized(CmmCallLogViewSinkUI::class.java) {
                if (mInstance == null) {
                    mInstance = CmmCallLogViewSinkUI()
                }
            }
            return mInstance!!
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(handle: Long)

    /**
     * Like every On* wrapper below, this forwards to its Impl method and hands any Throwable to
     * the default uncaught exception handler along with the current thread. If no default handler
     * is set, the safe call skips it and the error goes nowhere. In both cases nothing is rethrown
     * to the caller.
     */
    protected fun OnCallLogViewAdd(logListBuffer: ByteArray?) {
        try {
            onCallLogViewAddImpl(logListBuffer)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    protected fun OnCallLogViewUpdate(logListBuffer: ByteArray?) {
        try {
            onCallLogViewUpdateImpl(logListBuffer)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    protected fun OnCallLogViewDelete(callLogIdList: List<String>) {
        try {
            onCallLogViewDeleteImpl(callLogIdList)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    protected fun OnCallLogViewClear() {
        try {
            onCallLogViewClearImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    protected fun OnCallLogViewAddInOrder(logListBuffer: ByteArray?, requestID : Int) {
        try {
            onCallLogViewAddInOrderImpl(logListBuffer, requestID)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    protected fun OnRequestCallLogDataDone(reqId : String, errorCode : Int) {
        try {
            onRequestCallLogDataDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    protected fun OnRequestRefreshDone(reqId : String, errorCode : Int) {
        try {
            onRequestRefreshDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    /**
     * Null, empty or unparsable bytes leave the proto list null, but listeners are still called.
     * For example, a zero-length buffer skips parseFrom, callLogs stays empty, and onCallLogsAdded
     * receives an empty list.
     */
    private fun onCallLogViewAddImpl(bytes: ByteArray?) {
        Logger2.e(TAG, "onCallLogViewAddImpl begin")
        var cmmCallLogWithIndexProtoList: PhoneProtos.CmmCallLogWithIndexProtoList? = null
        if (bytes != null && bytes.isNotEmpty()) {
            try {
                cmmCallLogWithIndexProtoList = PhoneProtos.CmmCallLogWithIndexProtoList.parseFrom(bytes)
            } catch (e: InvalidProtocolBufferException) {
                // A parse failure is logged and then treated the same as a buffer with no data.
                Logger2.b(TAG, e, "[onCallLogViewAddImpl]exception")
            }
        }

        val cmmCallLogs: List<PhoneProtos.CmmCallLogWithIndexProto>? =
            cmmCallLogWithIndexProtoList?.callLogsList
        val callLogs: MutableList<CallLogWithIndex> = mutableListOf()
        if (cmmCallLogs != null) {
            for (cmmCallLog in cmmCallLogs) {
                // Each proto entry becomes one CallLogWithIndex, in the same order as the proto
                // list.
                callLogs.add(CallLogWithIndex(cmmCallLog))
            }
        }
        // Only listeners that implement CallLogViewListener are called; any other listener in the
        // list is skipped.
        for (l in mListenerList.all) {
            if (l is CallLogViewListener) {
                l.onCallLogsAdded(callLogs)
            }
        }
        Logger2.e(TAG, "onCallLogViewAddImpl end")
    }

    /**
     * Unlike the add path, null, empty or unparsable bytes stop the let chain, and no listener is
     * notified. The same happens if CallLogConverter.convert yields null.
     */
    private fun onCallLogViewUpdateImpl(bytes: ByteArray?) {
        Logger2.e(TAG, "onCallLogViewUpdateImpl begin")
        var cmmCallLogProtoList: PhoneProtos.CmmCallLogProtoList? = null
        if (bytes != null && bytes.isNotEmpty()) {
            try {
                cmmCallLogProtoList = PhoneProtos.CmmCallLogProtoList.parseFrom(bytes)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[onCallLogViewUpdateImpl]exception")
            }
        }
        cmmCallLogProtoList?.let {
            CallLogConverter.convert(it)
        }?.let {
            for (l in mListenerList.all) {
                if (l is CallLogViewListener) {
                    l.onCallLogsUpdated(it)
                }
            }
            Logger2.e(TAG, "onCallLogViewUpdateImpl end")
        }
    }

    /**
     * The id list is forwarded exactly as received, and an empty list is still dispatched.
     */
    private fun onCallLogViewDeleteImpl(allLogIdList: List<String>) {
        Logger2.e(TAG, "onCallLogViewDeleteImpl begin")
        for (l in mListenerList.all) {
            if (l is CallLogViewListener) {
                l.onCallLogsDeleted(allLogIdList)
            }
        }
        Logger2.e(TAG, "onCallLogViewDeleteImpl end")
    }

    /**
     * This event has no payload; every CallLogViewListener receives onCallLogsCleared.
     */
    private fun onCallLogViewClearImpl() {
        Logger2.e(TAG, "onCallLogViewClearImpl begin")
        for (l in mListenerList.all) {
            if (l is CallLogViewListener) {
                l.onCallLogsCleared()
            }
        }
        Logger2.e(TAG, "onCallLogViewClearImpl end")
    }

    /**
     * Decodes the same proto type as the update path and, like it, notifies listeners only when
     * conversion produced a list. requestId is passed through unchanged.
     */
    private fun onCallLogViewAddInOrderImpl(bytes: ByteArray?, requestId : Int) {
        Logger2.e(TAG, "onCallLogViewAddInOrderImpl begin")
        var cmmCallLogProtoList: PhoneProtos.CmmCallLogProtoList? = null
        if (bytes != null && bytes.isNotEmpty()) {
            try {
                cmmCallLogProtoList = PhoneProtos.CmmCallLogProtoList.parseFrom(bytes)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[onCallLogViewAddInOrderImpl]exception")
            }
        }
        val callLogs: MutableList<CallHistoryItem>? =
            cmmCallLogProtoList?.let { CallLogConverter.convert(it) }

        if (callLogs != null) {
            for (l in mListenerList.all) {
                if (l is CallLogViewListener) {
                    l.onCallLogsAddedInOrder(callLogs, requestId)
                }
            }
            Logger2.e(TAG, "onCallLogViewAddInOrderImpl end")
        }
    }

    /**
     * reqId and errorCode are logged and forwarded as given; errorCode is not checked here.
     */
    private fun onRequestCallLogDataDoneImpl(reqId : String?, errorCode : Int) {
        Logger2.e(TAG, "onRequestCallLogDataDoneImpl begin: reqId = {$reqId}, errorCode = {$errorCode}")
        for (l in mListenerList.all) {
            if (l is CallLogViewListener) {
                l.onCallLogDataDone(reqId, errorCode)
            }
        }
        Logger2.e(TAG, "onRequestCallLogDataDoneImpl end")
    }

    /**
     * Follows the same pattern as the data-done path but calls onRefreshDone instead.
     */
    private fun onRequestRefreshDoneImpl(reqId : String?, errorCode : Int) {
        Logger2.e(TAG, "onRequestRefreshDoneImpl begin: reqId = {$reqId}, errorCode = {$errorCode}")
        for (l in mListenerList.all) {
            if (l is CallLogViewListener) {
                l.onRefreshDone(reqId, errorCode)
            }
        }
        Logger2.e(TAG, "onRequestRefreshDoneImpl end")
    }

    /**
     * Every method body is empty, so a subclass overrides only the callbacks it needs.
     */
    open class DefaultCallLogViewListener : CallLogViewListener {
        override fun onCallLogsUpdated(callLogs: MutableList<CallHistoryItem>?) {
        }

        override fun onCallLogsDeleted(allLogIdList: List<String>?) {
        }

        override fun onCallLogsCleared() {
        }

        override fun onCallLogsAddedInOrder(callLogList: MutableList<CallHistoryItem>, requestId : Int) {
        }

        override fun onCallLogsAdded(callLogList: MutableList<CallLogWithIndex>) {
        }

        override fun onRefreshDone(reqId : String?, errorCode : Int) {
        }

        override fun onCallLogDataDone(reqId : String?, errorCode : Int) {
        }
    }

    /**
     * The parameter types match the dispatch paths. Added items are CallLogWithIndex objects from
     * the add path. Updated and in-order items are CallHistoryItem lists produced by
     * CallLogConverter.
     */
    interface CallLogViewListener : UiListener {
        fun onCallLogsUpdated(callLogs: MutableList<CallHistoryItem>?)
        fun onCallLogsDeleted(allLogIdList: List<String>?)
        fun onCallLogsCleared()
        fun onCallLogsAddedInOrder(callLogList: MutableList<CallHistoryItem>, requestId : Int)
        fun onCallLogsAdded(callLogList: MutableList<CallLogWithIndex>)
        fun onRefreshDone(reqId : String?, errorCode : Int)
        fun onCallLogDataDone(reqId : String?, errorCode : Int)
    }
}
