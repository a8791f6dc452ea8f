/*
 * Wraps a native recording service reached through a Long handle, and forwards recording,
 * transcript, media-file and event-sink requests to external native functions. Each public method
 * first checks the handle against zero and, when it is zero, returns early with nothing, false or
 * null. Results come back as booleans, as a new native handle wrapped in CmmCallRecording, or as
 * protobuf bytes parsed into a CmmSIPMediaFileItemBean. An event sink needs its own native handler
 * to be initialized before it can be registered or removed.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPMediaFileItemBean
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2

/**
 * A nativeHandle of zero marks an unbound service, so no public method reaches native code in that
 * state.
 */
class CmmRecordingService(val nativeHandle: Long) {


    private external fun requestPlayRecordingURLImpl(nativeHandle: Long, recordingId: String): Boolean

    private external fun requestRecordingImpl(nativeHandle: Long, recordingId: String, callLogId: String): Boolean

    private external fun getRecordingImpl(nativeHandle: Long, callLogId: String): Long

    private external fun getMediaFileItemByIDImpl(nativeHandle: Long, id: String): ByteArray?

    private external fun requestDownloadMediaFileImpl(nativeHandle: Long, id: String): Boolean

    private external fun setEventSinkImpl(nativeHandler: Long, eventSinkHandler: Long)

    private external fun removeEventSinkImpl(nativeHandler: Long, eventSinkHandler: Long)

    private external fun requestRecordingTranscriptImpl(nativeHandler: Long, recordingId: String): Boolean

    private external fun requestForTranscriptionLanguagesImpl(nativeHandler: Long, taskId: Int, force: Boolean): Boolean

    private external fun requestForUpdateDefaultTranscriptImpl(nativeHandler: Long, i: ByteArray?, serializedSize: Int, force: Boolean): Boolean

    fun requestRecording(recordingId: String, callLogId: String) {
        if (nativeHandle == 0L) {
            return
        }
        requestRecordingImpl(nativeHandle, recordingId, callLogId)
    }

    fun requestRecordingTranscript(recordingId: String) {
        if (nativeHandle == 0L) {
            return
        }
        requestRecordingTranscriptImpl(nativeHandle, recordingId)
    }

    /**
     * sectionId is passed to the native side as taskId, and needEmit is passed as force.
     */
    fun requestTranscriptionLanguages(sectionId: Int, needEmit: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestForTranscriptionLanguagesImpl(nativeHandle, sectionId, needEmit)
    }


    /**
     * Returns null when the native side gives null or empty bytes, or when the bytes fail to parse
     * as CmmSIPMediaFileItemProto; parse failures are logged instead of thrown.
     */
    fun getMediaFileItem(id: String): CmmSIPMediaFileItemBean? {
        if (nativeHandle == 0L) {
            return null
        }
        val byteArray = getMediaFileItemByIDImpl(nativeHandle, id)
        if (byteArray === null || byteArray.isEmpty()) {
            return null
        }

        try {
            val proto = PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(byteArray)
            return CmmSIPMediaFileItemBean.protoToMediaFileItemBean(proto)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("CmmCallLogService", e, "[getFilterParam]exception")
        }
        return null
    }

    fun getRecording(id: String): CmmCallRecording? {
        if (nativeHandle == 0L) {
            return null
        }
        // A zero result means there is no recording for this id, so null is returned instead of a
        // wrapper around an invalid handle.
        val result = getRecordingImpl(nativeHandle, id)
        return if (result != 0L) {
            CmmCallRecording(result)
        } else {
            null
        }
    }

    /**
     * The message is serialized and its size is passed with it, with force fixed to false; a null
     * parameter returns false without any native call.
     */
    fun updateDefaultTranscript(bytes: PhoneProtos.CmmSIPCallTranscriptLangParam?): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return if (bytes != null) {
            requestForUpdateDefaultTranscriptImpl(nativeHandle, bytes.toByteArray(), bytes.serializedSize, false)
        } else {
            false
        }

    }

    fun removeEventSink(event: CmmRecordingServiceSinkUI) {
        if (nativeHandle == 0L) {
            return
        }
        // A sink that was never initialized has no native handler, so there is nothing to remove.
        if (!event.initialized()) {
            return
        }
        removeEventSinkImpl(nativeHandle, event.mNativeHandler)
    }

    fun addEventSink(event: CmmRecordingServiceSinkUI) {
        if (nativeHandle == 0L) {
            return
        }
        // Initializes the sink on first use; if init() returns zero, the sink has no handler to
        // register and the call is dropped.
        if (!event.initialized() && event.init() == 0L) {
            return
        }
        setEventSinkImpl(nativeHandle, event.mNativeHandler)
    }

    fun requestPlayRecordingUrl(recordingId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestPlayRecordingURLImpl(nativeHandle, recordingId)
    }

    fun downloadMediaFile(recordingId: String) {
        if (nativeHandle == 0L) {
            return
        }
        requestDownloadMediaFileImpl(nativeHandle, recordingId)
    }

    companion object {
        const val TAG = "CmmRecordingService"
    }
}
