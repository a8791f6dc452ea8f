/*
 * Turns the call service's new-call and call-end events into start and end notices. After each
 * event it asks the call manager whether any call is active and compares the answer with the last
 * one. The single instance registers its adapter once, when it is first created, so only events
 * from then on are seen.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.ListenerList
import us.zoom.proguard.UiListener

/**
 * Tells its listeners when the phone starts having a call (the first call comes) and when it has none any more
 * (the last call ends), from the call service's events.
 */
class SipCallStateMonitor private constructor() {

    interface CallStateListener : UiListener {
        fun onCallStarted()

        fun onCallEnded()
    }

    open class SimpleCallListener : CallStateListener {
        override fun onCallStarted() {}

        override fun onCallEnded() {}
    }

    private val listeners = ListenerList()
    /**
     * Starts as false, so if a call is already active when the first event arrives, that event
     * reports the call as started.
     */
    private var inCall = false

    private val callListener = object : ICallServiceListenerUI.ICallServiceListenerAdapter() {
        override fun OnNewCallGenerated(callId: String, status: Int) {
            update()
        }

        override fun OnCallTerminate(callId: String, reason: Int) {
            update()
        }
    }

    init {
        ICallServiceListenerUI.instance.addListener(callListener)
    }

    private fun update() {
        val active = CmmSIPCallManager.getInstance().hasActiveCall()
        // Only a change is announced. A second call arriving while one is active, or one of two
        // calls ending, leaves inCall true and notifies no one.
        if (active == inCall) {
            return
        }
        inCall = active
        for (listener in listeners.all) {
            // The cast holds because addListener accepts only CallStateListener.
            if (active) (listener as CallStateListener).onCallStarted() else (listener as CallStateListener).onCallEnded()
        }
    }

    fun addListener(listener: CallStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CallStateListener) {
        listeners.remove(listener)
    }

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SipCallStateMonitor() }

        @JvmStatic
        fun getInstance(): SipCallStateMonitor = sInstance
    }
}
