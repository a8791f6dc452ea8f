/*
 * Turns serialized live transcription data from native code into protobuf messages and hands them
 * to every registered ILiveTranscriptionCallListener. Native code calls OnLiveTranscriptionResult
 * or OnReceivedLiveTranscriptionSentence with raw bytes. Each wrapper calls its Impl, which parses
 * the bytes, drops the event if parsing fails, and loops over the inherited listener list. Any
 * Throwable escaping an Impl goes to the default uncaught exception handler instead of back to
 * native code. One lazily created instance owns the native listener handle, which
 * ILiveTranscriptionCallController reads after init.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos.CmmLiveTranscriptionSentenceProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallLiveTranscriptionResultProto

import java.io.IOException

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class ILiveTranscriptionCallListenerUI : NativeListenerBase() {

    /**
     * transcription event listener
     *
     */
    interface ILiveTranscriptionCallListener : UiListener {

        /**
         * transcription callback
         *
         * @param callId live transcription callId
         * @param sentence live transcription content
         */
        fun onLiveTranscriptionSentence(callId: String?, type: Int,
                                        index: Int, sentence: CmmLiveTranscriptionSentenceProto?)

        fun onLiveTranscriptionResult(callId: String?, result: CmmSIPCallLiveTranscriptionResultProto?)

    }

    /**
     * No-op implementations, so a subclass overrides only the callbacks it needs.
     */
    open class EmptyLiveTranscriptionCallListener : ILiveTranscriptionCallListener {
        override fun onLiveTranscriptionSentence(callId: String?, type: Int, index: Int,
                sentence: CmmLiveTranscriptionSentenceProto?) {
        }

        override fun onLiveTranscriptionResult(callId: String?,
                                               result: CmmSIPCallLiveTranscriptionResultProto?) {
        }
    }

    companion object {
        const val TAG = "ILiveTranscriptionCallListenerUI"

        @JvmStatic
        val instance: ILiveTranscriptionCallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ILiveTranscriptionCallListenerUI()
        }
    }

    private fun OnLiveTranscriptionResultImpl(callId: String?, transcriptionResultData: ByteArray?) {
        Logger2.info(TAG, "OnLiveTranscriptionResultImpl begin, %s", callId)
        var result: CmmSIPCallLiveTranscriptionResultProto? = null
        // An IOException from parsing is logged and leaves result null, and the null check below
        // then ends the call without notifying any listener.
        try {
            result = CmmSIPCallLiveTranscriptionResultProto.parseFrom(transcriptionResultData)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnLiveTranscriptionResultImpl parse data failed!")
        }

        if (result == null) return

        for (listener in mListenerList.all) {
            (listener as ILiveTranscriptionCallListener).onLiveTranscriptionResult(callId, result)
        }
        Logger2.info(TAG, "OnLiveTranscriptionResultImpl end")
    }

    private fun OnReceivedLiveTranscriptionSentenceImpl(callId: String?, type: Int,
                                                        index: Int, transcriptionSentence: ByteArray?) {
        Logger2.info(TAG, "OnReceivedLiveTranscriptionSentenceImpl begin, %s", callId)
        var sentence: CmmLiveTranscriptionSentenceProto? = null
        // Follows the same parse-then-skip rule as the result path: bad bytes are logged and no
        // listener sees the sentence, while type and index are passed through unchanged.
        try {
            sentence = CmmLiveTranscriptionSentenceProto.parseFrom(transcriptionSentence)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnReceivedLiveTranscriptionSentenceImpl parse data failed!")
        }

        if (sentence == null) return

        // Each listener is cast to ILiveTranscriptionCallListener, so the list is expected to hold
        // only that type.
        for (listener in mListenerList.all) {
            (listener as ILiveTranscriptionCallListener).onLiveTranscriptionSentence(callId, type, index, sentence)
        }
        Logger2.info(TAG, "OnReceivedLiveTranscriptionSentenceImpl end")
    }

    protected fun OnLiveTranscriptionResult(callId: String?,
                                            transcriptionResultData: ByteArray?) {
        try {
            OnLiveTranscriptionResultImpl(callId, transcriptionResultData)
        } catch (all: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), all)
        }
    }

    protected fun OnReceivedLiveTranscriptionSentence(callId: String?, type: Int,
                                                      index: Int,
                                                      transcriptionSentence: ByteArray?) {
        try {
            OnReceivedLiveTranscriptionSentenceImpl(callId, type, index, transcriptionSentence)
        } catch (all: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), all)
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Releases the native listener only if one exists, then zeroes the handle so a second call
        // does nothing.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }


    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(mNativeHandle: Long)

}
