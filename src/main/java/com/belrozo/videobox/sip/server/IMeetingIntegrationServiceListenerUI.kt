/*
 * Passes meeting events on to the SIP call manager and to registered UI listeners. Each protected
 * entry method runs a private Impl counterpart inside a catch-all. In almost every Impl, the step
 * is to log, update CmmSIPCallManager first, and then call the matching method on every entry of
 * mListenerList. The single shared instance owns the native handle that nativeInit creates and
 * nativeUninit releases.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * 会议服务到客户端的回调
 */
class IMeetingIntegrationServiceListenerUI : NativeListenerBase() {
    companion object {
        const val TAG = "IMeetingIntegrationServiceListenerUI"

        /**
         * Single shared object, exposed to Java callers as a static field; getInstance returns
         * this same object, so listeners registered through either path land in one list.
         */
        @JvmField
        val instance = IMeetingIntegrationServiceListenerUI()

        @JvmStatic
        fun getInstance() = instance
    }

    protected fun OnPeerJoinMeetingResult(
        call_id: String,
        meetingId: Long,
        result: Int
    ) {
        try {
            OnPeerJoinMeetingResultImpl(call_id, meetingId, result)
        } catch (e: Throwable) {
            // Hands the error to the handler that would see an uncaught crash on this thread, so
            // it never unwinds into the caller; with no handler installed, the error is dropped
            // without a trace.
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    protected fun OnReceivedJoinMeetingRequest(
        call_id: String,
        meetingId: Long,
        pwd: String,
        type: Int
    ) {
        try {
            OnReceivedJoinMeetingRequestImpl(call_id, meetingId, pwd, type)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * PMI variant that names the meeting by a link instead of a numeric meeting id; it is
     * otherwise guarded the same way as the request above.
     */
    protected fun OnReceivedJoinMeetingRequestByPMI(
        call_id: String,
        pmiLink: String,
        pwd: String,
        type: Int
    ) {
        try {
            OnReceivedJoinMeetingRequestByPMIImpl(call_id, pmiLink, pwd, type)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    protected fun OnMeetingStartedResult(
        call_id: String,
        meetingId: Long,
        pwd: String,
        success: Boolean
    ) {
        try {
            OnMeetingStartedResultImpl(call_id, meetingId, pwd, success)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    protected fun OnMeetingAudioSessionStatus(b: Boolean) {
        try {
            OnMeetingAudioSessionStatusImpl(b)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    protected fun OnMeetingAskToEnableSipAudio(b: Boolean) {
        try {
            OnMeetingAskToEnableSipAudioImpl(b)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    protected fun OnMeetingJoinedResult(
        call_id: String,
        b: Boolean
    ) {
        try {
            OnMeetingJoinedResultImpl(call_id, b)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    /**
     * Unlike the other entry points, call_id may be null here, and it reaches both the manager and
     * the listeners unchanged.
     */
    protected fun OnMeetingCancelResult(
        call_id: String?,
        result: Int
    ) {
        try {
            OnMeetingCancelResultImpl(call_id, result)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    protected fun OnMeetingStateChanged(state: Int) {
        try {
            OnMeetingStateChangedImpl(state)
        } catch (e: Throwable) {
            val t = Thread.getDefaultUncaughtExceptionHandler()
            if (t != null) {
                t.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * Four-argument overload with no catch-all and no CmmSIPCallManager step: it only logs and
     * notifies listeners, so an exception thrown by a listener goes straight to whoever called
     * this.
     */
    protected fun OnPeerJoinMeetingResult(
        call_id: String?,
        meetingId: Long, result: Int,
        flag: Boolean
    ) {
        Logger2.e(TAG, "OnPeerJoinMeetingResult begin, %s, %d, %d, %b", call_id, meetingId, result, flag)
        for (r in mListenerList.all) {
            (r as IMeetingIntegrationServiceListener).onPeerJoinMeetingResult(call_id, meetingId, result, flag)
        }
        Logger2.e(TAG, "OnPeerJoinMeetingResult end")
    }

    private fun OnPeerJoinMeetingResultImpl(
        call_id: String,
        meetingId: Long,
        result: Int
    ) {
        Logger2.e(TAG, "OnPeerJoinMeetingResultImpl begin, %s, %d, %d", call_id, meetingId, result)
        val sipCallManager = CmmSIPCallManager.getInstance()
        // The manager handles the result before any listener runs, so listener code that queries
        // the manager runs after this call has returned.
        sipCallManager.onPeerJoinMeetingResult(call_id, meetingId, result)
        // Every registered listener must implement IMeetingIntegrationServiceListener, or the cast
        // in the loop throws ClassCastException; inside a guarded entry point, that error then
        // goes to the uncaught handler.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onPeerJoinMeetingResult(call_id, meetingId, result)
        }
        Logger2.e(TAG, "OnPeerJoinMeetingResultImpl end")
    }

    private fun OnReceivedJoinMeetingRequestImpl(
        call_id: String,
        meetingId: Long,
        pwd: String,
        type: Int
    ) {
        // The log line holds call id, meeting id and type, while pwd is forwarded but never
        // written to the log.
        Logger2.e(TAG, "OnReceivedJoinMeetingRequestImpl begin, %s, %d, %d", call_id, meetingId, type)
        val sipCallManager = CmmSIPCallManager.getInstance()
        // Passes null as the PMI link, because this request carries a numeric meeting id.
        sipCallManager.onReceivedJoinMeetingRequest(call_id, meetingId, null, pwd, type)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onReceivedJoinMeetingRequest(
                call_id,
                meetingId,
                pwd,
                type
            )
        }
        Logger2.e(TAG, "OnReceivedJoinMeetingRequestImpl end")
    }

    private fun OnReceivedJoinMeetingRequestByPMIImpl(
        call_id: String,
        pmiLink: String,
        pwd: String,
        type: Int
    ) {
        Logger2.e(TAG, "OnReceivedJoinMeetingRequestByPMIImpl begin, %s, %s, %d", call_id, pmiLink, type)
        val sipCallManager = CmmSIPCallManager.getInstance()
        // Uses the same manager method as the numeric request, with meetingId 0 and the link
        // filled in, the mirror image of the null-link call above.
        sipCallManager.onReceivedJoinMeetingRequest(call_id, 0L, pmiLink, pwd, type)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onReceivedJoinMeetingRequestByPMI(call_id, pmiLink, pwd, type)
        }
        Logger2.e(TAG, "OnReceivedJoinMeetingRequestByPMIImpl end")
    }

    private fun OnMeetingStartedResultImpl(
        call_id: String,
        meetingId: Long,
        pwd: String,
        success: Boolean
    ) {
        // As in the join request, pwd is forwarded to the manager and listeners but left out of
        // the log line.
        Logger2.e(TAG, "OnMeetingStartedResultImpl begin, %s, %d, %b", call_id, meetingId, success)
        val sipCallManager = CmmSIPCallManager.getInstance()
        sipCallManager.onMeetingStartedResult(call_id, meetingId, pwd, success)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onMeetingStartedResult(call_id, meetingId, pwd, success)
        }
        Logger2.e(TAG, "OnMeetingStartedResultImpl end")
    }


    private fun OnMeetingAudioSessionStatusImpl(b: Boolean) {
        Logger2.e(TAG, "OnMeetingAudioSessionStatusImpl begin,%b", b)
        CmmSIPCallManager.getInstance().onMeetingAudioSessionStatus(b)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onMeetingAudioSessionStatus(b)
        }
        Logger2.e(TAG, "OnMeetingAudioSessionStatusImpl end")
    }


    private fun OnMeetingAskToEnableSipAudioImpl(b: Boolean) {
        Logger2.e(TAG, "OnMeetingAskToEnableSipAudioImpl begin,%b", b)
        // This is the only event the call manager is never told about; only listeners receive the
        // request to enable SIP audio.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onMeetingAskToEnableSipAudio(b)
        }
        Logger2.e(TAG, "OnMeetingAskToEnableSipAudioImpl end")
    }

    private fun OnMeetingJoinedResultImpl(
        call_id: String,
        b: Boolean
    ) {
        Logger2.e(TAG, "OnMeetingJoinedResultImpl begin, %s, %b", call_id, b)
        val sipCallManager = CmmSIPCallManager.getInstance()
        // The boolean passes through untouched; neither the manager call nor the listener loop
        // reads or changes it here.
        sipCallManager.onMeetingJoinedResult(call_id, b)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onMeetingJoinedResult(call_id, b)
        }
        Logger2.e(TAG, "OnMeetingJoinedResultImpl end")
    }


    private fun OnMeetingCancelResultImpl(
        call_id: String?,
        result: Int
    ) {
        Logger2.e(TAG, "OnPeerJoinMeetingResultImpl begin, %s, %d", call_id, result)
        val sipCallManager = CmmSIPCallManager.getInstance()
        sipCallManager.onMeetingCancelResult(call_id, result)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onMeetingCancelResult(call_id, result)
        }
        Logger2.e(TAG, "OnPeerJoinMeetingResultImpl end")
    }


    private fun OnMeetingStateChangedImpl(state: Int) {
        Logger2.e(TAG, "OnMeetingStateChangedImpl begin, %d", state)
        val sipCallManager = CmmSIPCallManager.getInstance()
        sipCallManager.onMeetingStateChanged(state)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IMeetingIntegrationServiceListener).onMeetingStateChanged(state)
        }
        Logger2.e(TAG, "OnMeetingStateChangedImpl end")
    }

    /**
     * Native counterparts; nativeUninitImpl expects the pointer value that nativeInitImpl
     * returned.
     */
    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(ptr: Long)

    /**
     * Creates the native peer and returns its handle as the result of the base-class init hook.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Releases the native peer only while initialized, then sets the handle to 0 so the
        // released pointer is not handed to native code a second time.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    /**
     * Callback contract for UI code; parameters are nullable even where the entry points pass
     * non-null values, so implementations must cope with null.
     */
    interface IMeetingIntegrationServiceListener : UiListener {
        fun onPeerJoinMeetingResult(call_id: String?, meetingId: Long, result: Int)
        /**
         * Reached only from the unguarded four-argument OnPeerJoinMeetingResult, never from the
         * guarded Impl path.
         */
        fun onPeerJoinMeetingResult(
            call_id: String?,
            meetingId: Long, result: Int,
            flag: Boolean
        )

        fun onReceivedJoinMeetingRequest(call_id: String?, meetingId: Long, pwd: String?, type: Int)
        fun onReceivedJoinMeetingRequestByPMI(call_id: String?, pmiLink: String?, pwd: String?, type: Int)
        fun onMeetingStartedResult(call_id: String?, meetingId: Long, pwd: String?, success: Boolean)
        fun onMeetingAudioSessionStatus(b: Boolean)
        fun onMeetingAskToEnableSipAudio(b: Boolean)
        fun onMeetingJoinedResult(call_id: String?, b: Boolean)
        fun onMeetingCancelResult(call_id: String?, result: Int)
        fun onMeetingStateChanged(state: Int)
    }

    /**
     * Gives every callback an empty body, so a subclass overrides just the events it cares about
     * and ignores the rest.
     */
    open class EmptyIMeetingIntegrationServiceListener : IMeetingIntegrationServiceListener {
        override fun onPeerJoinMeetingResult(call_id: String?, meetingId: Long, result: Int) {}

        override fun onPeerJoinMeetingResult(
            call_id: String?,
            meetingId: Long, result: Int,
            flag: Boolean
        ) {
        }

        override fun onReceivedJoinMeetingRequest(call_id: String?, meetingId: Long, pwd: String?, type: Int) {}
        override fun onReceivedJoinMeetingRequestByPMI(call_id: String?, pmiLink: String?, pwd: String?, type: Int) {}
        override fun onMeetingStartedResult(call_id: String?, meetingId: Long, pwd: String?, success: Boolean) {}
        override fun onMeetingAudioSessionStatus(b: Boolean) {}
        override fun onMeetingAskToEnableSipAudio(b: Boolean) {}
        override fun onMeetingJoinedResult(call_id: String?, b: Boolean) {}
        override fun onMeetingCancelResult(call_id: String?, result: Int) {}
        override fun onMeetingStateChanged(state: Int) {}
    }
}
