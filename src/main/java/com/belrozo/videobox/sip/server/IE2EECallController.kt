/*
 * Wraps a native call-controller handle. A zero handle makes attachListener do nothing and
 * startE2EE return false, and attachListener passes the shared IE2EECallListenerUI's native handle
 * to the controller.
 */
package com.belrozo.videobox.sip.server

class IE2EECallController(val handle: Long) {

    fun attachListener() {
        if (handle == 0L) {
            return
        }
        val listener = IE2EECallListenerUI.instance
        // An already-initialized listener skips init; a zero returned by init aborts the attach.
        if (!listener.initialized() && listener.init() == 0L) {
            return
        }
        setListenerImpl(handle, listener.mNativeHandler)
    }

    fun startE2EE(callId: String): Boolean {
        if (handle == 0L) {
            return false
        }
        return startE2EEImpl(handle, callId)
    }

    private external fun setListenerImpl(callController: Long, listener: Long)

    private external fun startE2EEImpl(callController: Long, callId: String): Boolean
}
