/*
 * Relays PBX call events from native code to CmmSIPCallManager and to registered UI listeners.
 * Native code calls the protected entry points, and each one wraps a private Impl method in a
 * try/catch that hands any Throwable to the thread's default uncaught exception handler. An Impl
 * method logs a begin line and decodes protobuf bytes when the event carries them. In most cases
 * it informs CmmSIPCallManager first, then walks mListenerList, calls the matching suffixed method
 * on each IPBXCallServiceListener and logs an end line. Before any event can arrive, nativeInit
 * must bind this object to ICallServiceListenerUI's native handle.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener
import java.io.IOException

/**
 * One process-wide dispatcher, reached through instance, whose handle and listener list come from
 * NativeListenerBase.
 */
class IPBXCallServiceListenerUI : NativeListenerBase() {
    
    /**
     * Receives the already decoded form of each native event: protobuf payloads arrive here as
     * parsed messages or beans, never as raw bytes.
     */
    interface IPBXCallServiceListener : UiListener {

        /**
         * Receives the changed-bit list read from the SIPCallOptionFeatureChangedBits message. It
         * is only called when that message parsed, so a listener never sees a failed decode.
         */
        fun OnCallOptionsChanged(callId: String?, bits: List<PhoneProtos.SIPCallOptionFeatureBit?>?)

        /**
         * The number is declared non-null, unlike most callIds here, and is passed through
         * unchanged from the native entry point.
         */
        fun OnCheckPhoneNumberFailed2(number: String)

        /**
         * Only called when the payload parsed. On a parse failure no listener hears of the event
         * at all.
         */
        fun OnAICallSummaryPeerNotify2(callId: String?, info: PhoneProtos.PBXAICallSummaryInfoProto?)

        /**
         * The bean is the same CmmCallParkParamBean instance that CmmSIPCallManager.onParkResult
         * received just before, so any change a receiver makes to it is visible to the others.
         */
        fun OnParkResult22(callId: String?, bytes: CmmCallParkParamBean?)

        fun OnSwitchCallToCarrierResult2(callId: String?, result: Boolean, nextType: Int)

        fun OnCallLockResult2(callId: String?, result: Boolean, isLocked: Boolean)

        fun OnInboundCallPushDuplicateChecked2(result: Boolean, callId: String?)

        /**
         * Audio status arrives as an Int and video status as a String, exactly as the native side
         * reports them. Nothing is converted on the way.
         */
        fun OnCallMediaStatusUpdate2(callId: String?, audioStatus: Int, videoStatus: String?)

        fun OnMyCallParkedEvent2(event: Int, callId: String?, locNum: String?)

        fun OnSyncCallQualityFeedbackResult2(callId: String?, result: Boolean)

        fun OnHandleVoicemailDropResult2(callId: String?, nextCommand: Int)

        fun OnPBXServiceRangeChanged2(range: Int)

        fun OnAICallSummaryResult2(callId: String?, result: Int, displayDisclaimer: Int)

        fun NotifyCallQualityFeedback2(callId: String?)

        fun OnVNOPartnerInfoUpdated2(callId: String?)

        fun OnCallItemTraceIdUpdated2(callId: String?, traceId: String?)

        fun OnPBXMediaModeUpdate2(callId: String?, mediaMode: Int)

        fun OnRequestMMRTokenFailed2(callId: String?)
    }

    /**
     * Gives every callback an empty body, so a listener subclasses this and overrides only the
     * events it cares about. A callback it leaves alone is a no-op, not an error.
     */
    open class IPBXCallServiceListenerAdapter : IPBXCallServiceListener {
        
        override fun OnCallOptionsChanged(callId: String?, bits: List<PhoneProtos.SIPCallOptionFeatureBit?>?) {}
        
        override fun OnAICallSummaryPeerNotify2(callId: String?, info: PhoneProtos.PBXAICallSummaryInfoProto?) {}
        
        override fun OnCheckPhoneNumberFailed2(number: String) {}
        
        override fun OnParkResult22(callId: String?, bytes: CmmCallParkParamBean?) {}
        
        override fun OnSwitchCallToCarrierResult2(callId: String?, result: Boolean, nextType: Int) {}
        
        override fun OnCallLockResult2(callId: String?, result: Boolean, isLocked: Boolean) {}
        
        override fun OnInboundCallPushDuplicateChecked2(result: Boolean, callId: String?) {}
        
        override fun OnCallMediaStatusUpdate2(callId: String?, audioStatus: Int, videoStatus: String?) {}
        
        override fun OnMyCallParkedEvent2(event: Int, callId: String?, locNum: String?) {}
        
        override fun OnSyncCallQualityFeedbackResult2(callId: String?, result: Boolean) {}
        
        override fun OnHandleVoicemailDropResult2(callId: String?, nextCommand: Int) {}
        
        override fun OnPBXServiceRangeChanged2(range: Int) {}
        
        override fun OnAICallSummaryResult2(callId: String?, result: Int, displayDisclaimer: Int) {}
        
        override fun NotifyCallQualityFeedback2(callId: String?) {}
        
        override fun OnVNOPartnerInfoUpdated2(callId: String?) {}
        
        override fun OnCallItemTraceIdUpdated2(callId: String?, traceId: String?) {}
        
        override fun OnPBXMediaModeUpdate2(callId: String?, mediaMode: Int) {}
        
        override fun OnRequestMMRTokenFailed2(callId: String?) {}
    }

    companion object {
        /**
         * The Impl methods log with the same text as a literal rather than through this constant,
         * so renaming one does not change the other.
         */
        const val TAG = "IPBXCallServiceListenerUI"

        @JvmStatic
        val instance: IPBXCallServiceListenerUI by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            IPBXCallServiceListenerUICompanionInstanceClosure2
        )
    }

    /**
     * Takes the base listener's native handle and returns this listener's own handle, which
     * nativeInit passes back as its result.
     */
    private external fun nativeInitImpl(nativeHandle: Long): Long

    /**
     * Releases the native side bound to the given handle. It is only reached through nativeUninit.
     */
    private external fun nativeUninitImpl(nativeHandle: Long)

    // Callbacks from native code: any failure goes to the default uncaught exception handler.
    protected fun NotifyCallQualityFeedback(callId: String) {
        // Catching Throwable keeps an exception from unwinding into the native caller. The same
        // wrapper shape repeats for every entry point below.
        try {
            NotifyCallQualityFeedbackImpl(callId)
        } catch (error: Throwable) {
            // If no default handler is installed, the safe call skips reporting and the error is
            // dropped without any trace.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    /**
     * Content is raw protobuf bytes. Decoding is left to the Impl method so that a parse failure
     * can be logged there.
     */
    protected fun OnAICallSummaryPeerNotify(callId: String?, content: ByteArray?) {
        try {
            OnAICallSummaryPeerNotifyImpl(callId, content)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnAICallSummaryResult(callId: String?, result: Int, displayDisclaimer: Int) {
        try {
            OnAICallSummaryResultImpl(callId, result, displayDisclaimer)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnCallItemTraceIdUpdated(callId: String?, traceId: String?) {
        try {
            OnCallItemTraceIdUpdatedImpl(callId, traceId)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnCallLockResult(callId: String, isLocked: Boolean, result: Boolean) {
        try {
            OnCallLockResultImpl(callId, isLocked, result)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnCallMediaStatusUpdate(callId: String?, audioStatus: Int, videoStatus: String?) {
        try {
            OnCallMediaStatusUpdateImpl(callId, audioStatus, videoStatus)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    /**
     * Carries a serialized SIPCallOptionFeatureChangedBits message. Both CmmSIPCallManager and the
     * listeners only ever see the decoded bit list.
     */
    protected fun OnCallOptionsChanged(callId: String?, bytes: ByteArray?) {
        try {
            OnCallOptionsChangedImpl(callId, bytes)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnCheckPhoneNumberFailed(number: String) {
        try {
            OnCheckPhoneNumberFailedImpl(number)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnHandleVoicemailDropResult(callId: String?, nextCommand: Int) {
        try {
            OnHandleVoicemailDropResultImpl(callId, nextCommand)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnInboundCallPushDuplicateChecked(result: Boolean, callId: String?) {
        try {
            OnInboundCallPushDuplicateCheckedImpl(result, callId)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnMyCallParkedEvent(event: Int, callId: String?, locNum: String?) {
        try {
            OnMyCallParkedEventImpl(event, callId, locNum)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnPBXMediaModeUpdate(callId: String?, mediaMode: Int) {
        try {
            OnPBXMediaModeUpdateImpl(callId, mediaMode)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    /**
     * Unlike the other entry points this one is public, so Kotlin code outside subclasses can also
     * raise a service-range change. It still goes through the same exception wrapper.
     */
    fun OnPBXServiceRangeChanged(range: Int) {
        try {
            OnPBXServiceRangeChangedImpl(range)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    /**
     * Bytes hold a serialized CmmCallParkParam. The listener method it reaches is named
     * OnParkResult22.
     */
    protected fun OnParkResult2(callId: String, bytes: ByteArray?) {
        try {
            OnParkResult2Impl(callId, bytes)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnRequestMMRTokenFailed(callId: String) {
        try {
            OnRequestMMRTokenFailedImpl(callId)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnSwitchCallToCarrierResult(callId: String?, result: Boolean, nextType: Int) {
        try {
            OnSwitchCallToCarrierResultImpl(callId, result, nextType)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnSyncCallQualityFeedbackResult(callId: String, result: Boolean) {
        try {
            OnSyncCallQualityFeedbackResultImpl(callId, result)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    protected fun OnVNOPartnerInfoUpdated(callId: String) {
        try {
            OnVNOPartnerInfoUpdatedImpl(callId)
        } catch (error: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), error)
        }
    }

    // The native side binds to the base call service listener, which must be initialized first.
    override fun nativeInit(): Long {
        // The base listener's native handle is what nativeInitImpl binds to, so it must be valid
        // before this method continues.
        val engine = ICallServiceListenerUI.instance
        if (!engine.initialized()) {
            // A zero from init means the base listener could not start. This method then reports
            // failure as 0L too and never calls nativeInitImpl with an unusable handle. For
            // example, an already initialized engine skips init and goes straight to binding.
            if (engine.init() == 0L) {
                return 0L
            }
        }
        return nativeInitImpl(engine.mNativeHandler)
    }

    override fun nativeUninit() {
        // Skips release when this object never initialized, so calling uninit first or calling it
        // twice does not hand a stale handle to native code.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            // Zeroing the handle after release means no later code can pass the freed native
            // pointer again.
            mNativeHandler = 0
        }
    }

    private fun NotifyCallQualityFeedbackImpl(callId: String) {
        Logger2.info("IPBXCallServiceListenerUI", "NotifyCallQualityFeedbackImpl begin")
        // The manager is told first. If it throws, the loop below never runs and no listener sees
        // this feedback request.
        CmmSIPCallManager.getInstance().onCallQualityFeedbackNotified(callId)
        // Each entry is cast to IPBXCallServiceListener. An entry of another type raises
        // ClassCastException, which ends the loop early and reaches the wrapper's handler, so
        // listeners after it are skipped.
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).NotifyCallQualityFeedback2(callId)
        }
        Logger2.info("IPBXCallServiceListenerUI", "NotifyCallQualityFeedbackImpl end")
    }


    private fun OnAICallSummaryPeerNotifyImpl(callId: String?, content: ByteArray?) {
        Logger2.info("IPBXCallServiceListenerUI", "OnAICallSummaryPeerNotifyImpl begin, %s", callId)
        // Stays null only until parseFrom succeeds. The catch returns before any use, so listeners
        // always receive a parsed message.
        var parsed: PhoneProtos.PBXAICallSummaryInfoProto? = null
        try {
            parsed = PhoneProtos.PBXAICallSummaryInfoProto.parseFrom(content)
        } catch (error: InvalidProtocolBufferException) {
            Logger2.error(
                "IPBXCallServiceListenerUI",
                error,
                "OnAICallSummaryPeerNotifyImpl, parse content failed!"
            )
            // A bad payload ends the event here: no listener call and no end log. Only the error
            // line records it.
            return
        }
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnAICallSummaryPeerNotify2(callId, parsed)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnAICallSummaryPeerNotifyImpl end")
    }

    /**
     * The log line records callId and result but not displayDisclaimer, which is forwarded to
     * listeners unchanged.
     */
    private fun OnAICallSummaryResultImpl(callId: String?, result: Int, displayDisclaimer: Int) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnAICallSummaryResultImpl begin, %s,%d",
            callId,
            result
        )
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnAICallSummaryResult2(
                callId,
                result,
                displayDisclaimer
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnAICallSummaryResultImpl end")
    }

    private fun OnCallItemTraceIdUpdatedImpl(callId: String?, traceId: String?) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnCallItemTraceIdUpdatedImpl begin, %s,%s",
            callId,
            traceId
        )
        // Trace id updates go to the manager before the listeners, so an exception there stops
        // listener delivery.
        CmmSIPCallManager.getInstance().onCallItemTraceIdUpdated(callId, traceId)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnCallItemTraceIdUpdated2(callId, traceId)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnCallItemTraceIdUpdatedImpl end")
    }

    /**
     * Unlike most events, this result goes only to listeners and not to CmmSIPCallManager.
     */
    private fun OnCallLockResultImpl(callId: String, isLocked: Boolean, result: Boolean) {
        Logger2.info("IPBXCallServiceListenerUI", "OnCallLockResultImpl begin, %s", callId)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnCallLockResult2(callId, isLocked, result)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnCallLockResultImpl end")
    }

    /**
     * Media status updates are logged with all three values and sent only to listeners, not to the
     * manager.
     */
    private fun OnCallMediaStatusUpdateImpl(callId: String?, audioStatus: Int, videoStatus: String?) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnCallMediaStatusUpdateImpl begin, %s, %d, %s",
            callId,
            audioStatus,
            videoStatus
        )
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnCallMediaStatusUpdate2(
                callId,
                audioStatus,
                videoStatus
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnCallMediaStatusUpdateImpl end")
    }


    /**
     * Protected rather than private, so a subclass can feed decoded option bytes through this path
     * directly, bypassing the exception wrapper.
     */
    protected fun OnCallOptionsChangedImpl(callId: String?, bytes: ByteArray?) {
        Logger2.info("IPBXCallServiceListenerUI", "OnCallOptionsChangedImpl begin, ")
        var parsed: PhoneProtos.SIPCallOptionFeatureChangedBits? = null
        try {
            parsed = PhoneProtos.SIPCallOptionFeatureChangedBits.parseFrom(bytes)
        } catch (error: IOException) {
            Logger2.error(
                "IPBXCallServiceListenerUI",
                error,
                "OnCallOptionsChangedImpl parse data failed!"
            )
        }
        // Null here means parsing failed. The method returns without the end log and without
        // telling the manager or the listeners.
        if (parsed == null) return
        // The bit list is read from the same parsed message for the manager and again for each
        // listener, so all of them see identical contents.
        CmmSIPCallManager.getInstance().onCallOptionsChanged(callId, parsed.getChangedBitList())
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnCallOptionsChanged(
                callId,
                parsed.getChangedBitList()
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnCallOptionsChangedImpl end")
    }

    /**
     * Logs the rejected number in full, then informs the manager before the listeners.
     */
    private fun OnCheckPhoneNumberFailedImpl(number: String) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnCheckPhoneNumberFailedImpl begin, %s",
            number
        )
        CmmSIPCallManager.getInstance().onCheckPhoneNumberFailed(number)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnCheckPhoneNumberFailed2(number)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnCheckPhoneNumberFailedImpl end")
    }

    /**
     * The begin log carries no arguments, so callId and nextCommand are not recorded for this
     * event.
     */
    private fun OnHandleVoicemailDropResultImpl(callId: String?, nextCommand: Int) {
        Logger2.info("IPBXCallServiceListenerUI", "OnHandleVoicemailDropResultImpl begin")
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnHandleVoicemailDropResult2(
                callId,
                nextCommand
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnHandleVoicemailDropResultImpl end")
    }

    private fun OnInboundCallPushDuplicateCheckedImpl(result: Boolean, callId: String?) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnInboundCallPushDuplicateCheckedImpl begin, %b, %s",
            result,
            callId
        )
        // The manager sees the duplicate-check result first. Listeners are told only if that call
        // returns normally.
        CmmSIPCallManager.getInstance().onInboundCallPushDuplicateChecked(result, callId)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnInboundCallPushDuplicateChecked2(
                result,
                callId
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnInboundCallPushDuplicateCheckedImpl end")
    }

    /**
     * Park events are logged with the event code, call and location number, and go only to
     * listeners. Parking results from OnParkResult2 take a separate path.
     */
    private fun OnMyCallParkedEventImpl(event: Int, callId: String?, locNum: String?) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnMyCallParkedEventImpl begin, %d, %s ,%s",
            event,
            callId,
            locNum
        )
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnMyCallParkedEvent2(event, callId, locNum)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnMyCallParkedEventImpl end")
    }

    private fun OnPBXMediaModeUpdateImpl(callId: String?, mediaMode: Int) {
        // Only mediaMode is logged here. The callId is not written to the log.
        Logger2.info("IPBXCallServiceListenerUI", "OnPBXMediaModeUpdateImpl begin, %d", mediaMode)
        CmmSIPCallManager.getInstance().onPBXMediaModeUpdated(callId, mediaMode)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnPBXMediaModeUpdate2(callId, mediaMode)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnPBXMediaModeUpdateImpl end")
    }

    private fun OnPBXServiceRangeChangedImpl(range: Int) {
        Logger2.info("IPBXCallServiceListenerUI", "OnPBXServiceRangeChangedImpl begin, %d", range)
        // Service range changes carry no callId: the manager and each listener receive only the
        // range value.
        CmmSIPCallManager.getInstance().onPBXServiceRangeChanged(range)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnPBXServiceRangeChanged2(range)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnPBXServiceRangeChangedImpl end")
    }

    private fun OnParkResult2Impl(callId: String, bytes: ByteArray?) {
        Logger2.info("IPBXCallServiceListenerUI", "OnParkResult2Impl begin  %s", callId)
        var parkParam: PhoneProtos.CmmCallParkParam? = null
        try {
            // Decoding happens before any logging of details, so a malformed payload produces only
            // the error line.
            parkParam = PhoneProtos.CmmCallParkParam.parseFrom(bytes)
        } catch (error: InvalidProtocolBufferException) {
            Logger2.error("IPBXCallServiceListenerUI", error, "OnParkResult2Impl, parse content failed!")
            return
        }
        // Reached only after a successful parse. The catch above already returns on failure.
        if (parkParam == null) return
        // This second begin log records the decoded event, location number, begin time and
        // timeout, which the first line could not show before parsing.
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnParkResult2Impl begin, %d, %s ,param:%s,%d,%d",
            parkParam.getEvent(),
            callId,
            parkParam.getLocNum(),
            parkParam.getBeginTime(),
            parkParam.getTimeOut()
        )
        // One bean wraps the callId and the parsed message. That single object is shared by the
        // manager call and every listener call.
        val bean = CmmCallParkParamBean(callId, parkParam)
        CmmSIPCallManager.getInstance().onParkResult(callId, bean)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnParkResult22(callId, bean)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnParkResult2Impl end")
    }

    private fun OnRequestMMRTokenFailedImpl(callId: String) {
        Logger2.info("IPBXCallServiceListenerUI", "OnRequestMMRTokenFailedImpl begin")
        // Token failures are reported to the manager before listeners. The log does not record
        // which call failed.
        CmmSIPCallManager.getInstance().onRequestMMRTokenFailed(callId)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnRequestMMRTokenFailed2(callId)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnRequestMMRTokenFailedImpl end")
    }

    private fun OnSwitchCallToCarrierResultImpl(callId: String?, result: Boolean, nextType: Int) {
        Logger2.info(
            "IPBXCallServiceListenerUI",
            "OnSwitchCallToCarrierResultImpl begin, %s, %b, %d",
            callId,
            result,
            nextType
        )
        // The result and nextType are forwarded unchanged to the manager and then to each
        // listener.
        CmmSIPCallManager.getInstance().onSwitchCallToCarrierResult(callId, result, nextType)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnSwitchCallToCarrierResult2(
                callId,
                result,
                nextType
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnSwitchCallToCarrierResultImpl end")
    }

    private fun OnSyncCallQualityFeedbackResultImpl(callId: String, result: Boolean) {
        Logger2.info("IPBXCallServiceListenerUI", "OnSyncCallQualityFeedbackResultImpl begin")
        // The manager is updated first, and the feedback sync result then reaches listeners in
        // list order.
        CmmSIPCallManager.getInstance().onSyncCallQualityFeedbackResult(callId, result)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnSyncCallQualityFeedbackResult2(
                callId,
                result
            )
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnSyncCallQualityFeedbackResultImpl end")
    }

    /**
     * Partner info updates skip CmmSIPCallManager and only notify listeners with the callId.
     */
    private fun OnVNOPartnerInfoUpdatedImpl(callId: String) {
        Logger2.info("IPBXCallServiceListenerUI", "OnVNOPartnerInfoUpdatedImpl begin, %s", callId)
        val listeners = mListenerList.all
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as IPBXCallServiceListener).OnVNOPartnerInfoUpdated2(callId)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnVNOPartnerInfoUpdatedImpl end")
    }
}
