/*
 * Holds a native handle and forwards a call id to a native lookup, returning its string or null.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.StringUtil

/**
 * 一键入会控制
 */
class IOneTapJoinMeetingController(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    private external fun getOriginalRemainingDialingPartImpl(ptr: Long, call_id: String): String?

    fun getRemainingDialingPart(callId: String?): String? {
        // A zero handle, or an empty or null call id, yields null before any native call.
        if (nativeHandle == 0L) {
            return null
        }
        if (StringUtil.isEmptyOrNull(callId)) {
            return null
        }
        return getOriginalRemainingDialingPartImpl(nativeHandle, StringUtil.safeString(callId))
    }
}
