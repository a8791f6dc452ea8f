/*
 * Bridges native push-to-talk callbacks to Kotlin listeners. A single lazily created instance
 * holds the native sink handle from nativeInit. The core calls the protected On… methods, which
 * turn byte payloads into PttTalkInfo where needed and hand each event to every listener in
 * mListenerList. nativeUninit frees the native handle and zeroes the stored field.
 */
package com.belrozo.videobox.sip.ptt

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.NativeListenerBase
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.PttTalkInfo
import us.zoom.proguard.UiListener

/**
 * Sink of the push-to-talk service's events ([IPTTService.registerEventSink]); the listeners are added through
 * [CmmPttManager.addSdkListener]. The core calls the protected On… methods; each hands the event to the listeners.
 * The results carry 0 for success, another value for the reason of a failure.
 */
class IPTTServiceEventSinkUI private constructor() : NativeListenerBase() {

    companion object {
        const val TAG = "IPTTServiceEventSinkUI"

        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance share one instance; the private
         * constructor keeps it the only one.
         */
        private val sInstance: IPTTServiceEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPTTServiceEventSinkUI()
        }

        @JvmStatic
        fun getInstance(): IPTTServiceEventSinkUI {
            return sInstance
        }
    }

    /** A listener of the push-to-talk service's events. */
    interface EventListener : UiListener {
        fun onStartChannelResult(res: Int, channelId: String?)

        fun onStopChannelResult(res: Int, channelId: String?)

        fun onJoinChannelResult(res: Int, channelId: String?)

        fun onLeaveChannelResult(res: Int, channelId: String?)

        fun onGetMicResult(res: Int, channelId: String?, speechId: Long)

        fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long)

        /**
         * info is null when the core's payload was missing, empty or failed to parse.
         */
        fun onChannelTalkStart(info: PttTalkInfo?)

        fun onChannelTalkEnd(info: PttTalkInfo?)

        fun onChannelUpdated()

        /**
         * activeCount is passed on exactly as the core gives it, without checks.
         */
        fun onChannelMembersUpdated(channelId: String?, activeCount: Int)
    }

    /**
     * Every method is an empty override, so a subclass such as PttSdk's service listener overrides
     * only the events it handles.
     */
    open class SimpleEventListener : EventListener {
        override fun onStartChannelResult(res: Int, channelId: String?) {}

        override fun onStopChannelResult(res: Int, channelId: String?) {}

        override fun onJoinChannelResult(res: Int, channelId: String?) {}

        override fun onLeaveChannelResult(res: Int, channelId: String?) {}

        override fun onGetMicResult(res: Int, channelId: String?, speechId: Long) {}

        override fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long) {}

        override fun onChannelTalkStart(info: PttTalkInfo?) {}

        override fun onChannelTalkEnd(info: PttTalkInfo?) {}

        override fun onChannelUpdated() {}

        override fun onChannelMembersUpdated(channelId: String?, activeCount: Int) {}
    }

    /**
     * Overrides the base hook that creates the native sink; the returned handle is what
     * IPTTService registers with the core.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // The guard and the zeroing that follows keep the same native handle from being freed
        // twice.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandler: Long)

    private fun dispatch(event: String, call: (EventListener) -> Unit) {
        // Logs the event name, then calls listeners in list order. A throwable from any listener
        // ends the loop, so later listeners miss that event. The throwable goes to the default
        // uncaught-exception handler instead of propagating back into the native caller; with no
        // handler set, it is dropped.
        try {
            Logger2.e(TAG, "%s begin", event)
            for (listener in mListenerList.all) {
                // Assumes every listener in the list is an EventListener; any other object throws
                // ClassCastException, which the catch handles.
                call(listener as EventListener)
            }
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), th)
        }
    }

    private fun parseTalkInfo(data: ByteArray?): PttTalkInfo? {
        // A null or empty payload gives null without parsing, since an empty array would otherwise
        // parse to a default proto.
        if (data == null || data.isEmpty()) {
            return null
        }
        return try {
            PttTalkInfo(PhoneProtos.PTTTalkInfoProto.parseFrom(data))
        } catch (e: InvalidProtocolBufferException) {
            // On a parse error the event is still dispatched, with null info.
            Logger2.error(TAG, e, "parseTalkInfo failed")
            null
        }
    }

    protected fun OnStartChannelResult(res: Int, channelId: String?) =
        dispatch("OnStartChannelResult") { it.onStartChannelResult(res, channelId) }

    protected fun OnStopChannelResult(res: Int, channelId: String?) =
        dispatch("OnStopChannelResult") { it.onStopChannelResult(res, channelId) }

    protected fun OnJoinChannelResult(res: Int, channelId: String?) =
        dispatch("OnJoinChannelResult") { it.onJoinChannelResult(res, channelId) }

    protected fun OnLeaveChannelResult(res: Int, channelId: String?) =
        dispatch("OnLeaveChannelResult") { it.onLeaveChannelResult(res, channelId) }

    protected fun OnGetMicResult(res: Int, channelId: String?, speechId: Long) =
        dispatch("OnGetMicResult") { it.onGetMicResult(res, channelId, speechId) }

    protected fun OnReleaseMicResult(res: Int, channelId: String?, speechId: Long) =
        dispatch("OnReleaseMicResult") { it.onReleaseMicResult(res, channelId, speechId) }

    protected fun OnChannelTalkStart(data: ByteArray?) {
        // Parsing happens once, before dispatch, so all listeners share the same PttTalkInfo for
        // this event.
        val info = parseTalkInfo(data)
        dispatch("OnChannelTalkStart") { it.onChannelTalkStart(info) }
    }

    protected fun OnChannelTalkEnd(data: ByteArray?) {
        val info = parseTalkInfo(data)
        dispatch("OnChannelTalkEnd") { it.onChannelTalkEnd(info) }
    }

    /**
     * Carries no payload; listeners must re-read any channel data they need.
     */
    protected fun OnChannelUpdated() = dispatch("OnChannelUpdated") { it.onChannelUpdated() }

    protected fun OnChannelMembersUpdated(channelId: String?, activeCount: Int) =
        dispatch("OnChannelMembersUpdated") { it.onChannelMembersUpdated(channelId, activeCount) }
}
