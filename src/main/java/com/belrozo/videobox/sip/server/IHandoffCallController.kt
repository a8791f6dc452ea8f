/*
 * Wraps a native call-handoff handle. setListener initializes the shared IHandoffCallListenerUI if
 * needed and registers its native handle. handOffCall asks native code to move a call to another
 * number.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import us.zoom.proguard.StringUtil

class IHandoffCallController constructor(val handle: Long) {
    fun setListener() {
        if (handle == 0L) {
            return
        }
        val uiListener = IHandoffCallListenerUI.instance
        if (!uiListener.initialized()) {
            val ret = uiListener.init()
            if (ret == 0L) {
                return
            }
        }
        setListenerImpl(handle, uiListener.mNativeHandler)
    }

    fun handOffCall(callId: String?, targetNumber: String?, targetDomain: String?, type: Int): Boolean {
        // A 0 handle, an empty call ID or an empty target number returns false without a native
        // call; the domain alone may be empty.
        if (handle == 0L || TextUtils.isEmpty(callId) || TextUtils.isEmpty(targetNumber)) {
            return false
        }

        return handOffCallImpl(
            handle, StringUtil.safeString(callId), StringUtil.safeString(targetNumber),
            StringUtil.safeString(targetDomain), type
        )
    }

    private external fun handOffCallImpl(
        handle: Long,
        callId: String,
        targetNumber: String,
        targetDomain: String,
        type: Int
    ): Boolean

    private external fun setListenerImpl(handle: Long, uiHandle: Long)
}
