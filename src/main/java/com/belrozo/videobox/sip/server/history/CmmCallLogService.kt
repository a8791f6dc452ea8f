/*
 * Front end to the native call-history service. Callers use it to register event sinks, build and
 * discard filtered views, look up single records, and send delete, recover, clear, sync, block and
 * spam requests. Every public method returns a neutral value (null, false, 0 or nothing) when the
 * service handle is 0, and most also reject a null argument first. Filters and number lists are
 * serialized to protobuf bytes before reaching native code. Record and view results come back as
 * raw handles and are wrapped only when non-zero. The saved filter comes back as bytes that are
 * parsed into a CallLogFilterParam. setEventSink initializes a sink on first use; removeEventSink
 * does nothing until that has happened.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.CallLogFilterParam

/**
 * jni warpper class of CmmCallLogService
 */
class CmmCallLogService(private val nativeHandle: Long) {
    fun removeEventSink(sink: CmmCallLogServiceSinkUI) {
        if (nativeHandle == 0L) {
            return
        }
        // A sink that was never initialized has no native counterpart, so removal is skipped
        // silently.
        if (!sink.initialized()) {
            return
        }
        removeEventSinkImpl(nativeHandle, sink.mNativeHandler)
    }

    fun setEventSink(sink: CmmCallLogServiceSinkUI) {
        if (nativeHandle == 0L) {
            return
        }
        if (!sink.initialized()) {
            // Initializes the sink lazily. If init reports a 0 handle, registration is dropped
            // silently, and the caller gets no error and no events.
            val handle = sink.init()
            if (handle == 0L) {
                return
            }
        }
        // Registers the sink by its mNativeHandler field, not by the value that init returned.
        setEventSinkImpl(nativeHandle, sink.mNativeHandler)
    }

    fun getNativeHandle(): Long {
        return nativeHandle
    }

    fun hasCallLogs(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return hasCallLogsImpl(nativeHandle)
    }

    fun getUnreadCount(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getUnreadCountImpl(nativeHandle)
    }

    fun saveLatestFilterParam(param: PhoneProtos.CmmCallLogFilterParamProto?): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        // A null filter fails with false before serialization. Otherwise the proto is flattened
        // with toByteArray, because the native call accepts only bytes.
        if (param == null) {
            return false
        }
        val filterParam = param.toByteArray()
        return saveLatestFilterParamImpl(nativeHandle, filterParam)
    }

    fun requestRecoverAllCallLog(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestRecoverAllCallLogImpl(nativeHandle)
    }

    /**
     * Follows the same filter-to-bytes path as createCallLogView but calls a different native
     * method; a 0 result gives null.
     */
    fun getCallLogView(param: PhoneProtos.CmmCallLogFilterParamProto?): CmmCallLogView? {
        if (nativeHandle == 0L) {
            return null
        }
        if (param == null) {
            return null
        }
        val filterParam = param.toByteArray()
        val result = getCallLogViewImpl(nativeHandle, filterParam)
        return if (result == 0L) null else CmmCallLogView(result)
    }

    fun requestSyncCallLogData(param: PhoneProtos.CmmCallLogFilterParamProto?): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        if (param == null) {
            return false
        }
        val filterParam = param.toByteArray()
        return requestSyncCallLogDataImpl(nativeHandle, filterParam)
    }

    fun requestClearUnreadCount(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestClearUnreadCountImpl(nativeHandle)
    }

    /**
     * Pairs with destroyCallLogView, which takes a filter proto rather than the CmmCallLogView
     * returned here.
     */
    fun createCallLogView(param: PhoneProtos.CmmCallLogFilterParamProto?): CmmCallLogView? {
        if (nativeHandle == 0L) {
            return null
        }
        if (param == null) {
            return null
        }
        val filterParam = param.toByteArray()
        val result = createCallLogViewImpl(nativeHandle, filterParam)
        return if (result == 0L) null else CmmCallLogView(result)
    }

    fun destroyCallLogView(param: PhoneProtos.CmmCallLogFilterParamProto?): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        if (param == null) {
            return false
        }
        val filterParam = param.toByteArray()
        return destroyCallLogViewImpl(nativeHandle, filterParam)
    }

    /**
     * clearAll is forwarded unchanged; only the zero-handle guard applies on this side.
     */
    fun requestClearCallLog(clearAll: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestClearCallLogImpl(nativeHandle, clearAll)
    }

    fun getFilterParam(): CallLogFilterParam? {
        if (nativeHandle == 0L) {
            return null
        }
        val filterParam = getLastFilterParamImpl(nativeHandle)
        // Handled like CmmCallLog.getEmergencyInfo: null or empty bytes give null, and only a
        // successful parse is wrapped in CallLogFilterParam.
        if (filterParam == null || filterParam.size == 0) {
            return null
        }
        try {
            return CallLogFilterParam(
                PhoneProtos.CmmCallLogFilterParamProto.parseFrom(
                    filterParam
                )
            )
        } catch (e: InvalidProtocolBufferException) {
            // A parse failure is logged under TAG and falls through to the null return below.
            Logger2.error(TAG, e, "[getFilterParam]exception")
        }
        return null
    }

    fun getCallLogById(id: String): CmmCallLog? {
        if (nativeHandle == 0L) {
            return null
        }
        // Returns a fresh CmmCallLog for each non-zero handle; 0 means no record matched the id.
        val result = getCallLogByIDImpl(nativeHandle, id)
        return if (result == 0L) null else CmmCallLog(result)
    }

    fun isCallLogInFilter(
        callLog: CmmCallLog,
        param: PhoneProtos.CmmCallLogFilterParamProto
    ): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        // No null checks are needed, since both parameters have non-null types. The record travels
        // back to native code by its raw handle, which is 0 if callLog is unbound.
        val callLogHandle = callLog.getNativeHandle()
        val filterParam = param.toByteArray()
        return isCallLogInFilterImpl(nativeHandle, callLogHandle, filterParam)
    }

    fun getCallLogBySummaryId(id: String): CmmCallLog? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = getCallLogBySummaryIDImpl(nativeHandle, id)
        return if (result == 0L) null else CmmCallLog(result)
    }

    fun getEnabledFilterList(): IntArray? {
        if (nativeHandle == 0L) {
            return null
        }
        // Returns the native IntArray as is, including null, with no decoding of its values.
        return getEnabledFilterListImpl(nativeHandle)
    }

    fun requestDeleteCallLog(idList: List<String>, isDeleteFromServer: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        // The id list goes to native code as a List, not serialized bytes; an empty list is
        // forwarded unchanged.
        return requestDeleteCallLogImpl(nativeHandle, idList, isDeleteFromServer)
    }

    fun unblockPhoneNumber(unblockParams: PhoneProtos.CmmSIPCallUnblockNumberParamList?): Boolean {
        // Checks the argument before the handle, the reverse of most methods here; either failure
        // gives the same false.
        if (unblockParams == null) {
            return false
        }
        if (nativeHandle == 0L) {
            return false
        }
        val bu = unblockParams.toByteArray()
        return unblockPhoneNumberImpl(nativeHandle, bu)
    }

    fun isOldRecordingExist(isFull: Boolean): Boolean {
        // Expression form of the usual zero-handle guard; isFull is forwarded unchanged.
        return if (nativeHandle == 0L) {
            false
        } else isOldRecordingExistImpl(nativeHandle, isFull)
    }

    fun requestRecoverCallLog(idList: List<String>): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestRecoverCallLogImpl(nativeHandle, idList)
    }

    fun blockPhoneNumber(blockParams: PhoneProtos.CmmSIPCallBlockNumberParamList?): Boolean {
        if (blockParams == null) {
            return false
        }
        if (nativeHandle == 0L) {
            return false
        }
        val bu = blockParams.toByteArray()
        return blockPhoneNumberImpl(nativeHandle, bu)
    }

    /**
     * Takes the same unblock list type as unblockPhoneNumber and serializes it the same way, but
     * sends it to a different native call.
     */
    fun markPhoneNumbersNotSpam(unblockParams: PhoneProtos.CmmSIPCallUnblockNumberParamList?): Boolean {
        if (unblockParams == null) {
            return false
        }
        if (nativeHandle == 0L) {
            return false
        }
        val bu = unblockParams.toByteArray()
        return markPhoneNumbersNotSpamImpl(nativeHandle, bu)
    }

    fun isOldCallLogExist(isFull: Boolean): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else isOldCallLogExistImpl(nativeHandle, isFull)
    }

    fun applyNewNameForSpecificNumber(
        phoneNumber: String,
        newName: String,
        contactId: String,
        isRecover: Boolean
    ) {
        // There is no return value, so the caller gets no signal when this guard skips the call.
        if (nativeHandle == 0L) {
            return
        }
        applyNewNameForSpecificNumberImpl(
            nativeHandle, phoneNumber, newName, contactId, isRecover
        )
    }

    private external fun applyNewNameForSpecificNumberImpl(
        nativeHandle: Long,
        phoneNumber: String,
        newName: String,
        contactId: String,
        isRecover: Boolean
    )

    /**
     * The byte arrays passed to these externals always come from toByteArray in the public
     * wrappers above.
     */
    private external fun blockPhoneNumberImpl(nativeHandle: Long, blockParams: ByteArray): Boolean

    private external fun createCallLogViewImpl(nativeHandle: Long, param: ByteArray): Long

    private external fun destroyCallLogViewImpl(nativeHandle: Long, param: ByteArray): Boolean

    private external fun getCallLogByIDImpl(nativeHandle: Long, id: String): Long

    private external fun getCallLogBySummaryIDImpl(nativeHandle: Long, id: String): Long

    private external fun getCallLogViewImpl(nativeHandle: Long, param: ByteArray): Long

    private external fun getEnabledFilterListImpl(nativeHandle: Long): IntArray?

    private external fun getLastFilterParamImpl(nativeHandle: Long): ByteArray?

    private external fun getUnreadCountImpl(nativeHandle: Long): Int

    private external fun hasCallLogsImpl(nativeHandle: Long): Boolean

    private external fun isCallLogInFilterImpl(
        nativeHandle: Long,
        callLogHandle: Long,
        param: ByteArray
    ): Boolean

    private external fun isOldCallLogExistImpl(nativeHandle: Long, isFull: Boolean): Boolean

    private external fun isOldRecordingExistImpl(nativeHandle: Long, isFull: Boolean): Boolean

    private external fun markPhoneNumbersNotSpamImpl(nativeHandle: Long, blockParams: ByteArray): Boolean

    /**
     * Native code identifies sinks by the mNativeHandler value passed here and in
     * setEventSinkImpl.
     */
    private external fun removeEventSinkImpl(nativeHandle: Long, sink: Long)

    private external fun requestClearCallLogImpl(nativeHandle: Long, clearAll: Boolean): Boolean

    private external fun requestClearUnreadCountImpl(nativeHandle: Long): Boolean

    private external fun requestDeleteCallLogImpl(
        nativeHandle: Long,
        idList: List<String>,
        isDeleteFromServer: Boolean
    ): Boolean

    private external fun requestRecoverAllCallLogImpl(nativeHandle: Long): Boolean

    private external fun requestRecoverCallLogImpl(nativeHandle: Long, idList: List<String>): Boolean

    private external fun requestSyncCallLogDataImpl(nativeHandle: Long, param: ByteArray): Boolean

    private external fun saveLatestFilterParamImpl(nativeHandle: Long, param: ByteArray): Boolean

    private external fun setEventSinkImpl(nativeHandle: Long, sink: Long)

    private external fun unblockPhoneNumberImpl(nativeHandle: Long, unblockParams: ByteArray): Boolean

    companion object {
        /**
         * Log tag used by getFilterParam when parsing fails.
         */
        const val TAG = "CmmCallLogService"
    }
}
