/*
 * Exposes one call-history record held on the native side through the Long handle passed in at
 * construction. Every public getter checks that handle first: a value of 0 returns a fixed
 * fallback (null, false, 0 or -1) without crossing JNI. Any other value is forwarded unchanged to
 * a matching private external method. Getters for related objects receive a second raw handle from
 * native code and wrap it in CmmCallLogEntity or CmmCallRecording only when it is non-zero.
 * getEmergencyInfo is the one method that decodes bytes: it parses a protobuf message into a bean
 * and returns null if the parse fails.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallHistoryEmergencyInfoBean
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2

/**
 * jni wrapper class of cmmCallLog
 */
class CmmCallLog(private val nativeHandle: Long) {
    /**
     * Returns null both for a zero handle and when the native call itself yields null, so the
     * caller cannot tell the two cases apart.
     */
    fun getVoicemailId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getVoicemailIDImpl(nativeHandle)
    }

    /**
     * As with every boolean flag in this class, a zero handle yields false, so an unbound record
     * reads as "not set" rather than raising an error.
     */
    fun isBlockedAggr(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isBlockedAggrImpl(nativeHandle)
    }

    fun isDeletePending(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isDeletePendingImpl(nativeHandle)
    }

    fun isE2EEncrypted(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isE2EEncryptedImpl(nativeHandle)
    }

    fun isEmergencyCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isEmergencyCallImpl(nativeHandle)
    }

    fun isEnableFXO(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isEnableFXOImpl(nativeHandle)
    }

    fun isMissedCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isMissedCallImpl(nativeHandle)
    }

    fun isMonitorCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isMonitorCallImpl(nativeHandle)
    }

    fun isNormalCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isNormalCallImpl(nativeHandle)
    }

    fun isParkCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isParkCallImpl(nativeHandle)
    }

    fun isParkedAggr(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isParkedAggrImpl(nativeHandle)
    }

    fun isRestrictedCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isRestrictedCallImpl(nativeHandle)
    }

    fun isSLA(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isSLAImpl(nativeHandle)
    }

    fun isSLG(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isSLGImpl(nativeHandle)
    }

    fun isSupportLocation(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isSupportLocationImpl(nativeHandle)
    }

    fun isThreatCall(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isThreatCallImpl(nativeHandle)
    }

    fun isTrash(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isTrashImpl(nativeHandle)
    }

    /**
     * A zero handle yields 0 here, but getCallType, getConnectType, getEvent, getResult and
     * getResultReason fall back to -1, so a caller testing for the unbound case must know which
     * getter it is reading.
     */
    fun getAttestLevel(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getAttestLevelImpl(nativeHandle)
    }

    fun getCallId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getCallIDImpl(nativeHandle)
    }

    fun getCallSummaryId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getCallSummaryIDImpl(nativeHandle)
    }

    fun getCallSummaryState(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getCallSummaryStateImpl(nativeHandle)
    }

    /**
     * The fallback is -1, not 0; for example, an unbound record gives getCallType() == -1 while
     * getAttestLevel() == 0.
     */
    fun getCallType(): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return getCallTypeImpl(nativeHandle)
    }

    fun getConnectType(): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return getConnectTypeImpl(nativeHandle)
    }

    fun getEmergencyInfo(): CmmSIPCallHistoryEmergencyInfoBean? {
        if (nativeHandle == 0L) {
            return null
        }
        // The native side returns a serialized protobuf message here, not an object handle.
        val result = getD911ExImpl(nativeHandle)
        // Null and zero-length arrays both mean no emergency info, so parseFrom never runs on
        // empty input. A 0-byte result returns null instead of an all-default proto.
        if (result == null || result.size == 0) {
            return null
        }
        try {
            // Parses the bytes and converts them to the bean in one step. Only
            // InvalidProtocolBufferException is caught, so any other exception from the conversion
            // reaches the caller.
            return CmmSIPCallHistoryEmergencyInfoBean.protoToSIPHistoryEmerengencyInfo(
                PhoneProtos.CmmSIPCallHistoryEmergencyInfoProto.parseFrom(
                    result
                )
            )
        } catch (e: InvalidProtocolBufferException) {
            // A malformed payload is logged under TAG and then falls through to the null return
            // below instead of being rethrown.
            Logger2.error(TAG, e, "[getD911Ex]exception")
        }
        return null
    }

    fun getDeleteTime(): Long {
        if (nativeHandle == 0L) {
            return 0
        }
        return getDeleteTimeImpl(nativeHandle)
    }

    fun getDeleted(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return getDeletedImpl(nativeHandle)
    }

    fun getDuration(): Long {
        if (nativeHandle == 0L) {
            return 0
        }
        return getDurationImpl(nativeHandle)
    }

    fun getEvent(): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return getEventImpl(nativeHandle)
    }

    fun getFrom(): CmmCallLogEntity? {
        if (nativeHandle == 0L) {
            return null
        }
        // The native getter returns another handle, where 0 means no party. Any other value gets a
        // new CmmCallLogEntity on each call, so two calls give two distinct wrappers over the same
        // handle.
        val from = getFromImpl(nativeHandle)
        return if (from == 0L) null else CmmCallLogEntity(from)
    }

    fun getId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getIDImpl(nativeHandle)
    }

    fun getIsInbound(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return getIsInboundImpl(nativeHandle)
    }

    /**
     * Returns the raw handle without a check, so it can be 0. CmmCallLogService.isCallLogInFilter
     * reads it to pass this record back to native code.
     */
    fun getNativeHandle(): Long {
        return this.nativeHandle
    }

    fun getOperatorInfo(): CmmCallLogEntity? {
        if (nativeHandle == 0L) {
            return null
        }
        // Uses the same zero-means-absent wrapping as getFrom.
        val result = getOperatorInfoImpl(nativeHandle)
        return if (result == 0L) null else CmmCallLogEntity(result)
    }

    /**
     * Returns the options as a raw Long, with 0 on a zero handle; no bits are decoded here.
     */
    fun getOptions(): Long {
        if (nativeHandle == 0L) {
            return 0
        }
        return getOptionsImpl(nativeHandle)
    }

    fun getRecording(): CmmCallRecording? {
        if (nativeHandle == 0L) {
            return null
        }
        // Wraps the handle in CmmCallRecording only when it is non-zero, like the entity getters.
        val recording = getRecordingImpl(nativeHandle)
        return if (recording == 0L) null else CmmCallRecording(recording)
    }

    fun getRecordingId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getRecordingIDImpl(nativeHandle)
    }

    fun getRecordingType(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getRecordingTypeImpl(nativeHandle)
    }

    fun getResult(): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return getResultImpl(nativeHandle)
    }

    fun getResultReason(): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return getResultReasonImpl(nativeHandle)
    }

    fun getSpam(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getSpamImpl(nativeHandle)
    }

    fun getStartTime(): Long {
        if (nativeHandle == 0L) {
            return 0
        }
        return getStartTimeImpl(nativeHandle)
    }

    fun getTo(): CmmCallLogEntity? {
        if (nativeHandle == 0L) {
            return null
        }
        // Uses the same zero-means-absent wrapping as getFrom, with a new wrapper on each call.
        val result = getToImpl(nativeHandle)
        return if (result == 0L) null else CmmCallLogEntity(result)
    }

    fun getVersion(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getVersionImpl(nativeHandle)
    }

    /**
     * Each external method below takes the handle explicitly; its public wrapper above has already
     * made sure the handle is non-zero.
     */
    private external fun getAttestLevelImpl(nativeHandle: Long): Int

    private external fun getCallIDImpl(nativeHandle: Long): String?

    private external fun getCallSummaryIDImpl(nativeHandle: Long): String?

    private external fun getCallSummaryStateImpl(nativeHandle: Long): Int

    private external fun getCallTypeImpl(nativeHandle: Long): Int

    private external fun getConnectTypeImpl(nativeHandle: Long): Int

    /**
     * Returns serialized bytes, which only getEmergencyInfo consumes.
     */
    private external fun getD911ExImpl(nativeHandle: Long): ByteArray?

    private external fun getDeleteTimeImpl(nativeHandle: Long): Long

    private external fun getDeletedImpl(nativeHandle: Long): Boolean

    private external fun getDurationImpl(nativeHandle: Long): Long

    private external fun getEventImpl(nativeHandle: Long): Int

    private external fun getFromImpl(nativeHandle: Long): Long

    private external fun getIDImpl(nativeHandle: Long): String?

    private external fun getIsInboundImpl(nativeHandle: Long): Boolean

    private external fun getOperatorInfoImpl(nativeHandle: Long): Long

    private external fun getOptionsImpl(nativeHandle: Long): Long

    private external fun getRecordingIDImpl(nativeHandle: Long): String?

    private external fun getRecordingImpl(nativeHandle: Long): Long

    private external fun getRecordingTypeImpl(nativeHandle: Long): Int

    private external fun getResultImpl(nativeHandle: Long): Int

    private external fun getResultReasonImpl(nativeHandle: Long): Int

    private external fun getSpamImpl(nativeHandle: Long): Int

    private external fun getStartTimeImpl(nativeHandle: Long): Long

    private external fun getToImpl(nativeHandle: Long): Long

    private external fun getVersionImpl(nativeHandle: Long): Int

    private external fun getVoicemailIDImpl(nativeHandle: Long): String?

    private external fun isBlockedAggrImpl(nativeHandle: Long): Boolean

    private external fun isDeletePendingImpl(nativeHandle: Long): Boolean

    private external fun isE2EEncryptedImpl(nativeHandle: Long): Boolean

    private external fun isEmergencyCallImpl(nativeHandle: Long): Boolean

    private external fun isEnableFXOImpl(nativeHandle: Long): Boolean

    private external fun isMissedCallImpl(nativeHandle: Long): Boolean

    private external fun isMonitorCallImpl(nativeHandle: Long): Boolean

    private external fun isNormalCallImpl(nativeHandle: Long): Boolean

    private external fun isParkCallImpl(nativeHandle: Long): Boolean

    private external fun isParkedAggrImpl(nativeHandle: Long): Boolean

    private external fun isRestrictedCallImpl(nativeHandle: Long): Boolean

    private external fun isSLAImpl(nativeHandle: Long): Boolean

    private external fun isSLGImpl(nativeHandle: Long): Boolean

    private external fun isSupportLocationImpl(nativeHandle: Long): Boolean

    private external fun isThreatCallImpl(nativeHandle: Long): Boolean

    private external fun isTrashImpl(nativeHandle: Long): Boolean

    companion object {
        /**
         * Log tag that getEmergencyInfo uses when parsing fails.
         */
        const val TAG = "CmmCallLog"
    }
}
