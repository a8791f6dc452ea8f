/*
 * Holds a native controller handle, attaches the shared live transcription listener to it, and
 * forwards transcription requests. With a 0 handle, each call returns without touching native
 * code.
 */
package com.belrozo.videobox.sip.server

class ILiveTranscriptionCallController {

    private val handle: Long

    val nativeHandle: Long
        get() = handle

    constructor(handle: Long) {
        this.handle = handle
    }

    fun registerListener() {
        if (handle == 0L) return
        val listenerUi = ILiveTranscriptionCallListenerUI.instance
        // Initializes the listener on first use; if init yields 0, there is no native listener to
        // attach, so registration stops.
        if (!listenerUi.initialized() && listenerUi.init() == 0L) return
        setListenerImpl(handle, listenerUi.mNativeHandler)
    }

    fun handleLiveTranscription(callId: String, mode: Int): Boolean {
        if (handle == 0L) return false
        return handleLiveTranscriptionImpl(handle, callId, mode)
    }

    private external fun handleLiveTranscriptionImpl(handle: Long, callId: String?, mode: Int): Boolean

    private external fun setListenerImpl(handle: Long, mNativeHandle: Long)
}
