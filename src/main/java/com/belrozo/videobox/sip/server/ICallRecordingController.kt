/*
 * Sends recording commands for a call to the native controller behind nativeHandle, and attaches
 * the shared ICallRecordingListenerUI so that native results come back to UI listeners. Every
 * method first checks that nativeHandle is non-zero, and the command methods return false without
 * calling native code when it is zero or when the call id is null or empty.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.StringUtil

class ICallRecordingController(val nativeHandle: Long) {
    private external fun handleRecordingImpl(nativeHandle: Long, callId: String, command: Int): Boolean

    private external fun handleAutoRecordingImpl(
        nativeHandle: Long,
        callId: String,
        command: Int
    ): Boolean

    private external fun setListenerImpl(nativeHandle: Long, nativeHandleListener: Long)

    fun registerListener() {
        if (nativeHandle == 0L) {
            return
        }
        val callRecordingListenerUI: NativeListenerBase = ICallRecordingListenerUI.instance
        // The listener singleton is initialized on demand; if init() returns 0, registration
        // stops, so a zero listener handle is never passed to setListenerImpl.
        if (!callRecordingListenerUI.initialized() && callRecordingListenerUI.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, callRecordingListenerUI.mNativeHandler)
    }

    fun handleRecording(callId: String?, command: Int): Boolean {
        // A null or empty call id returns false before any native call.
        if (StringUtil.isEmptyOrNull(callId)) {
            return false
        }
        val handler = nativeHandle
        if (handler == 0L) {
            return false
        }
        return handleRecordingImpl(handler, StringUtil.safeString(callId), command)
    }

    fun handleAutoRecording(callId: String?, command: Int): Boolean {
        if (StringUtil.isEmptyOrNull(callId)) {
            return false
        }
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) {
            false
        } else {
            val callIdCopy = StringUtil.safeString(callId)
            handleAutoRecordingImpl(nativeHandle, callIdCopy, command)
        }
    }
}
