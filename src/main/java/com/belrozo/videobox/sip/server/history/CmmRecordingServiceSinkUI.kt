/*
 * Receives recording events from native code and passes each one to every RecordingListener in
 * mListenerList. Native code calls the protected On* entry points. Each entry point wraps a
 * private *Impl method in a try/catch, so a failure inside the dispatch goes to the default
 * uncaught exception handler instead of being thrown back to the caller. Each Impl method logs,
 * turns any serialized protobuf payload into a bean, and then walks the listener list calling the
 * matching listener method. One shared instance comes from getInstance, and nativeInit and
 * nativeUninit create and release the native handle it holds.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmRecordingTranscriptBean
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean
import com.belrozo.videobox.sip.server.NativeListenerBase
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * The constructor is private, so getInstance is the only way to obtain an object of this class.
 */
class CmmRecordingServiceSinkUI private constructor() : NativeListenerBase() {
    /**
     * Callback contract for recording events. Only the bean parameters are non-null, because the
     * sink always builds the bean from its byte payload before any listener is called.
     */
    interface RecordingListener : UiListener {
        fun onMediaFileDownloadFinished(cmd: Int, reason: Int, filePath: String?)
        fun onRequestDoneForUpdateTranscript(requestId: Int, id: String?, lang: String?, res: Boolean)
        fun onRequestDoneForTranscriptLanguages(requestId: Int, defaultLanguage: String?, languages: List<String>?)
        fun onRequestRecordingDone(id: String?, cmd: Int, recording: CmmSIPRecordingItemBean, ringtone: String?)
        fun onRequestRecordingTranscriptDone(id: String?, cmd: Int, lang: String?, transcript: CmmRecordingTranscriptBean)
        fun onRequestDoneForPlayRecordingURL(recordingID: String?, url: String?, error: Int)
        fun onMediaFileDownloadProgress(url: String?, downloadPercentage: Int)
    }

    /**
     * Every method has an empty body, so a subclass can override just the events it needs. It
     * still receives nothing until it is in mListenerList.
     */
    open class RecordingListenerAdapter : RecordingListener {
        override fun onMediaFileDownloadFinished(cmd: Int, reason: Int, filePath: String?) {
        }

        override fun onRequestDoneForUpdateTranscript(requestId: Int, id: String?, lang: String?, res: Boolean) {
        }

        override fun onRequestDoneForTranscriptLanguages(requestId: Int, defaultLanguage: String?, languages: List<String>?) {
        }

        override fun onRequestRecordingDone(id: String?, cmd: Int, recording: CmmSIPRecordingItemBean, ringtone: String?) {
        }

        override fun onRequestRecordingTranscriptDone(id: String?, cmd: Int, lang: String?, transcript: CmmRecordingTranscriptBean) {
        }

        override fun onRequestDoneForPlayRecordingURL(recordingID: String?, url: String?, error: Int) {
        }

        override fun onMediaFileDownloadProgress(url: String?, downloadPercentage: Int) {
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
    /**
     * Returns the handle made by the native side. nativeUninit later hands that same value back
     * for release.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the handle only when initialized() reports true, then sets the stored handle to 0
     * so the released value is not kept.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    /**
     * Any entry in the listener list that is not a RecordingListener is skipped. Listeners are
     * called in list order on the thread that made the native callback.
     */
    private fun OnMediaFileDownloadFinishedImpl(cmd: Int, reason: Int, filePath: String?) {
        Logger2.e(TAG, "OnMediaFileDownloadFinishedImpl begin")
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onMediaFileDownloadFinished(cmd, reason, filePath)
            }
        }
        Logger2.e(TAG, "OnMediaFileDownloadFinishedImpl end")
    }

    /**
     * Listeners get the percentage exactly as the native side reports it. No range check or
     * throttling happens here, so every progress report reaches every listener.
     */
    private fun OnMediaFileDownloadProgressImpl(url: String?, downloadPercentage: Int) {
        Logger2.e(TAG, "OnMediaFileDownloadProgressImpl begin")
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onMediaFileDownloadProgress(url, downloadPercentage)
            }
        }
        Logger2.e(TAG, "OnMediaFileDownloadProgressImpl end")
    }

    private fun OnRequestDoneForPlayRecordingURLImpl(recordingID: String?, url: String?, error: Int) {
        Logger2.e(TAG, "OnRequestDoneForPlayRecordingURLImpl begin")
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onRequestDoneForPlayRecordingURL(recordingID, url, error)
            }
        }
        Logger2.e(TAG, "OnRequestDoneForPlayRecordingURLImpl end")
    }

    // Callbacks below are invoked from native code; any failure goes to the default uncaught exception handler.
    protected fun OnMediaFileDownloadFinished(cmd: Int, reason: Int, filePath: String?) {
        // The try covers the whole listener loop. If one listener throws, listeners later in the
        // list do not get this event. When no default handler is set, the ?. call does nothing and
        // the exception is dropped.
        try {
            OnMediaFileDownloadFinishedImpl(cmd, reason, filePath)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnMediaFileDownloadProgress(url: String?, downloadPercentage: Int) {
        try {
            OnMediaFileDownloadProgressImpl(url, downloadPercentage)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnRequestDoneForPlayRecordingURL(recordingID: String?, url: String?, error: Int) {
        try {
            OnRequestDoneForPlayRecordingURLImpl(recordingID, url, error)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnRequestRecordingDoneImpl(id: String?, cmd: Int, recordingData: ByteArray, ringtoneUrl: String?) {
        Logger2.e(TAG, "OnRequestRecordingDoneImpl begin")
        // Parsing runs before the loop. A malformed byte array makes parseFrom throw, no listener
        // is called, and the wrapper routes the exception to the default handler. Every listener
        // gets the same bean instance, so a change one listener makes is seen by the next.
        val recordingItem: CmmSIPRecordingItemBean =
            CmmSIPRecordingItemBean.protoToSIPRecordingItemBean(PhoneProtos.CmmSIPRecordingItemProto.parseFrom(recordingData))
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onRequestRecordingDone(id, cmd, recordingItem, ringtoneUrl)
            }
        }
        Logger2.e(TAG, "OnRequestRecordingDoneImpl end")
    }

    /**
     * Unlike the other wrappers, this one logs once on entry, so a successful call writes three
     * log lines: this one plus the Impl's begin and end.
     */
    protected fun OnRequestRecordingDone(id: String?, cmd: Int, recording: ByteArray, ringtoneUrl: String?) {
        try {
            Logger2.e(TAG, "OnRequestRecordingDone")
            OnRequestRecordingDoneImpl(id, cmd, recording, ringtoneUrl)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnRequestRecordingTranscriptDoneImpl(id: String?, cmd: Int, lang: String?, transcriptData: ByteArray) {
        Logger2.e(TAG, "OnRequestRecordingTranscriptDoneImpl begin")
        // The transcript is decoded once in the same way as the recording item. A bad payload
        // stops the dispatch before any listener runs, and one shared bean goes to all listeners.
        val transcriptItem: CmmRecordingTranscriptBean =
            CmmRecordingTranscriptBean.transcriptProtoToBean(PhoneProtos.CmmRecordingTranscript.parseFrom(transcriptData))
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onRequestRecordingTranscriptDone(id, cmd, lang, transcriptItem)
            }
        }
        Logger2.e(TAG, "OnRequestRecordingTranscriptDoneImpl end")
    }

    protected fun OnRequestRecordingTranscriptDone(id: String?, cmd: Int, lang: String?, transcript: ByteArray) {
        try {
            OnRequestRecordingTranscriptDoneImpl(id, cmd, lang, transcript)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnRequestDoneForUpdateTranscriptImpl(requestId: Int, id: String?, lang: String?, res: Boolean) {
        // The value logged as result is the request id. The boolean res goes to listeners but is
        // not logged.
        Logger2.e(TAG, "OnRequestDoneForUpdateTranscriptImpl begin, result=$requestId")
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onRequestDoneForUpdateTranscript(requestId, id, lang, res)
            }
        }
        Logger2.e(TAG, "OnRequestDoneForUpdateTranscriptImpl end")
    }

    /**
     * The parameters here are declared non-null, while the Impl method and the listener accept
     * nullable values. Listeners therefore always get non-null id and lang from this path.
     */
    protected fun OnRequestDoneForUpdateTranscript(requestId: Int, id: String, lang: String, res: Boolean) {
        try {
            OnRequestDoneForUpdateTranscriptImpl(requestId, id, lang, res)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnRequestDoneForTranscriptLanguagesImpl(requestId: Int, defaultLanguage: String?, languages: List<String>?) {
        // The same languages list object is handed to every listener without a copy.
        Logger2.e(TAG, "OnRequestDoneForTranscriptLanguagesImpl begin, result=$requestId")
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is RecordingListener) {
                listener.onRequestDoneForTranscriptLanguages(requestId, defaultLanguage, languages)
            }
        }
        Logger2.e(TAG, "OnRequestDoneForTranscriptLanguagesImpl end")
    }

    /**
     * Like OnRequestDoneForUpdateTranscript, this entry takes non-null arguments and passes them
     * unchanged to the nullable Impl signature.
     */
    protected fun OnRequestDoneForTranscriptLanguages(requestId: Int, defaultLanguage: String, languages: List<String>) {
        try {
            OnRequestDoneForTranscriptLanguagesImpl(requestId, defaultLanguage, languages)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    companion object {
        const val TAG = "CmmRecordingServiceSinkUI"
        /**
         * Once created, the instance is kept for the life of the class, because nothing in this
         * class sets it back to null.
         */
        private var instance: CmmRecordingServiceSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmRecordingServiceSinkUI {
            // The null check and the creation happen inside the lock, so two threads calling at
            // the same moment cannot each build an instance. The read for the return happens after
            // the block, and !! holds because the field is never reset to null.
            synchronized(CmmCallLogServiceSinkUI::class.java) {
                if (instance == null) {
                    instance = CmmRecordingServiceSinkUI()
                }
            }
            return instance!!
        }
    }
}
