package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallLogFilterParamProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallLogProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallLogProtoList
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CallLogConverter
import us.zoom.proguard.CallLogFilterParam
import us.zoom.proguard.Logger2

/**
 * CallLog view
 */
class CmmCallLogView(
    /**
     * Get the native handle of the CallLog view
     * @return Native handle
     */
    val nativeHandle: Long
) {
    companion object {
        const val TAG = "CmmCallLogService"
    }

    fun removeEventSink(sink: CmmCallLogViewSinkUI) {
        if (nativeHandle == 0L) {
            return
        }
        if (!sink.initialized()) {
            return
        }
        removeEventSinkImpl(nativeHandle, sink.mNativeHandler)
    }

    fun addEventSink(sink: CmmCallLogViewSinkUI) {
        if (nativeHandle == 0L) {
            return
        }
        if (!sink.initialized() && sink.init() == 0L) {
            return
        }
        setEventSinkImpl(nativeHandle, sink.mNativeHandler)
    }

    /**
     * Get filter parameters for call log queries
     * @return Filter parameters or null if not available
     */
    val filterParam: CallLogFilterParam? get() {
        if (nativeHandle == 0L) {
            return null
        }

        val data = getFilterParamImpl(nativeHandle) ?: return null

        if (data.isEmpty()) {
            return null
        }

        try {
            val pb: CmmCallLogFilterParamProto =
                CmmCallLogFilterParamProto.parseFrom(data)
            return CallLogFilterParam(pb)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getFilterParam]exception")
        }
        return null
    }

    /**
     * Check if web call log data remains
     * @return true if web data remains, false otherwise
     */
    fun hasWebDataRemained(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return hasWebDataRemainedImpl(nativeHandle)
    }

    /**
     * Request call log data
     * @return false if there is no native handle, else the native result
     */
    fun requestCallLogData(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestCallLogDataImpl(nativeHandle)
    }

    /**
     * Request refresh of call log data
     * @return false if there is no native handle, else the native result
     */
    fun requestRefreshCallLog(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestRefreshCallLogImpl(nativeHandle)
    }

    /**
     * Get a call log by index
     * @param index Index of the call log
     * @return Call history item or null if not found
     */
    fun getCallLog(index: Int): CallHistoryItem? {
        if (nativeHandle == 0L) {
            return null
        }

        val data = getImpl(nativeHandle, index) ?: return null

        if (data.isEmpty()) {
            return null
        }

        try {
            val pb: CmmCallLogProto = CmmCallLogProto.parseFrom(data)
            return CallLogConverter.toCallHistoryItem(pb)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[get($index)]exception")
        }
        return null
    }

    /**
     * Load call logs with specified count
     * @param count Number of call logs to load
     * @return 0 if there is no native handle, else the native result
     */
    fun loadCallLog(count: Int = 50): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return loadImpl(nativeHandle, count)
    }

    /**
     * Get the count of call logs in the view
     * @return Number of call logs
     */
    fun getCount(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getCountImpl(nativeHandle)
    }

    /** The call log of the view with the given call id. */
    fun getCallLogById(callId: String?): CallHistoryItem? {
        return getAllCallLogs().firstOrNull { it.callId == callId }
    }

    fun getAllCallLogs(): MutableList<CallHistoryItem> {
        val callLogs: MutableList<CallHistoryItem> = ArrayList()
        if (nativeHandle == 0L) {
            return callLogs
        }

        val data = getAllCallLogsInViewImpl(nativeHandle)
        var protoList: CmmCallLogProtoList? = null
        if (data != null && data.isNotEmpty()) {
            try {
                protoList = CmmCallLogProtoList.parseFrom(data)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error("CmmCallLogViewSinkUI", e, "[getAllCallLogsInView]exception")
            }
        }

        if (protoList != null) {
            callLogs.addAll(CallLogConverter.toCallHistoryItems(protoList))
        }
        return callLogs
    }

    /**
     * Check if a draft exists for the given user number
     * @param userNumber User number to check
     * @return true if draft exists, false otherwise
     */
    fun isDraftExist(userNumber: String?): Boolean {
        if (nativeHandle == 0L || userNumber.isNullOrEmpty()) {
            return false
        }
        return isDraftExistImpl(nativeHandle, userNumber)
    }

    // Native method declarations
    private external fun getFilterParamImpl(nativeHandle: Long): ByteArray?
    private external fun hasWebDataRemainedImpl(nativeHandle: Long): Boolean
    private external fun requestCallLogDataImpl(nativeHandle: Long): Boolean
    private external fun requestRefreshCallLogImpl(nativeHandle: Long): Boolean
    private external fun getImpl(nativeHandle: Long, index: Int): ByteArray?
    private external fun removeEventSinkImpl(nativeHandle: Long, viewHandler: Long)
    private external fun setEventSinkImpl(nativeHandle: Long, viewHandler: Long)
    private external fun loadImpl(nativeHandle: Long, count: Int): Int
    private external fun getCountImpl(nativeHandle: Long): Int
    private external fun getAllCallLogsInViewImpl(nativeHandle: Long): ByteArray?
    private external fun isDraftExistImpl(nativeHandle: Long, userNumber: String): Boolean
}
