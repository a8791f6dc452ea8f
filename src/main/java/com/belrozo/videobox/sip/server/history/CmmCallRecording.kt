/*
 * Wraps a native recording object identified by a Long handle and exposes its fields as Kotlin
 * properties. Every getter makes a native call on each access, with no caching. Each getter first
 * checks the handle: a zero handle returns null for strings and objects, 0 for numbers and false
 * for booleans, without calling native code. The transcript arrives as protobuf bytes that are
 * parsed and converted to a bean. The media file item arrives as another handle, which is wrapped
 * in a new CmmSIPMediaFileItem.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmRecordingTranscriptBean
import com.belrozo.videobox.sip.server.CmmSIPMediaFileItem
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2

/**
 * 录音项的JAVA层对应类
 */
class CmmCallRecording(private val nativeHandle: Long) {

    companion object {
        const val TAG: String = "CmmCallRecording"
    }

    /**
     * Returns the raw value given at construction. A value of 0 makes every guarded getter below
     * return its default.
     */
    val handle: Long
        get() = nativeHandle

    /**
     * A zero handle returned by native code maps to null. Any other value produces a new wrapper
     * on every read, so two reads give two distinct objects around the same handle.
     */
    val mediaFileItem: CmmSIPMediaFileItem?
        get() = if (nativeHandle != 0L) {
            getMediaFileItemImpl(nativeHandle).takeIf { it != 0L }?.let { CmmSIPMediaFileItem(it) }
        } else {
            null
        }

    /**
     * Zero is also the result for a missing object, so a caller cannot tell it apart from a native
     * create time of 0.
     */
    val createTime: Long
        get() = if (nativeHandle != 0L) {
            getCreateTimeImpl(nativeHandle)
        } else {
            0L
        }

    val extensionID: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getExtensionIDImpl(nativeHandle)
        }

    /**
     * Every Int field (both number types, both statuses, the recording type) falls back to 0 on a
     * zero handle. A native call could return the same value, so 0 alone does not show whether a
     * handle was present.
     */
    val fromNumberType: Int
        get() {
            if (nativeHandle == 0L) {
                return 0
            }
            return getFromNumberTypeImpl(nativeHandle)
        }

    val fromPhoneNumber: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getFromPhoneNumberImpl(nativeHandle)
        }

    val fromUserName: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getFromUserNameImpl(nativeHandle)
        }

    val id: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getIDImpl(nativeHandle)
        }

    val recordingTransStatus: Int
        get() {
            if (nativeHandle == 0L) {
                return 0
            }
            return getRecordingTransStatusImpl(nativeHandle)
        }

    val recordingType: Int
        get() {
            if (nativeHandle == 0L) {
                return 0
            }
            return getRecordingTypeImpl(nativeHandle)
        }

    val toNumberType: Int
        get() {
            if (nativeHandle == 0L) {
                return 0
            }
            return getToNumberTypeImpl(nativeHandle)
        }

    val toPhoneNumber: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getToPhoneNumberImpl(nativeHandle)
        }

    val toUserName: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getToUserNameImpl(nativeHandle)
        }

    val transLang: String?
        get() {
            if (nativeHandle == 0L) {
                return null
            }
            return getTransLangImpl(nativeHandle)
        }

    val transcriptStatus: Int
        get() {
            if (nativeHandle == 0L) {
                return 0
            }
            return getTranscriptStatusImpl(nativeHandle)
        }

    /**
     * The Boolean flags return false on a zero handle, which cannot be told apart from a native
     * false.
     */
    val isComplete: Boolean
        get() {
            if (nativeHandle == 0L) {
                return false
            }
            return isCompleteImpl(nativeHandle)
        }

    val isInbound: Boolean
        get() {
            if (nativeHandle == 0L) {
                return false
            }
            return isInboundImpl(nativeHandle)
        }

    val isRestrictedRecording: Boolean
        get() {
            if (nativeHandle == 0L) {
                return false
            }
            return isRestrictedRecordingImpl(nativeHandle)
        }

    /**
     * Null, empty or unparsable transcript bytes all give null. A parse error is logged with only
     * the exception message and is not rethrown.
     */
    fun getTranscript(): CmmRecordingTranscriptBean? {
        if (nativeHandle == 0L) {
            return null
        }
        val transcriptImpl = getTranscriptImpl(nativeHandle)
        if (transcriptImpl != null && transcriptImpl.isNotEmpty()) {
            try {
                return CmmRecordingTranscriptBean.transcriptProtoToBean(
                    PhoneProtos.CmmRecordingTranscript.parseFrom(
                        transcriptImpl
                    )
                )
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e.message)
                return null
            }
        }
        return null
    }

    /**
     * type is passed to native code unchanged; with a zero handle, every permission reads as
     * false.
     */
    fun getPermission(type: Int): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return getPermissionImpl(nativeHandle, type)
    }

    /**
     * Each native function takes the handle as an argument. Every Kotlin wrapper above calls its
     * native function only after checking that the handle is non-zero.
     */
    private external fun isCompleteImpl(nativeHandle: Long): Boolean

    private external fun isRestrictedRecordingImpl(nativeHandle: Long): Boolean

    private external fun isInboundImpl(nativeHandle: Long): Boolean

    private external fun getIDImpl(nativeHandle: Long): String?

    private external fun getFromPhoneNumberImpl(nativeHandle: Long): String?

    private external fun getFromUserNameImpl(nativeHandle: Long): String?

    private external fun getFromNumberTypeImpl(nativeHandle: Long): Int

    private external fun getToPhoneNumberImpl(nativeHandle: Long): String?

    private external fun getToUserNameImpl(nativeHandle: Long): String?

    private external fun getToNumberTypeImpl(nativeHandle: Long): Int

    private external fun getCreateTimeImpl(nativeHandle: Long): Long

    private external fun getTranscriptStatusImpl(nativeHandle: Long): Int

    private external fun getTranscriptImpl(nativeHandle: Long): ByteArray?

    private external fun getMediaFileItemImpl(nativeHandle: Long): Long

    private external fun getPermissionImpl(nativeHandle: Long, type: Int): Boolean

    private external fun getTransLangImpl(nativeHandle: Long): String?

    private external fun getRecordingTypeImpl(nativeHandle: Long): Int

    private external fun getRecordingTransStatusImpl(nativeHandle: Long): Int

    private external fun getExtensionIDImpl(nativeHandle: Long): String?
}
