package com.belrozo.videobox.sip.server

/**
 * Base of the call services of the core: wraps the service's handle and finds its call items (by index or by call
 * id), as the handle of the call item, 0 if there is none.
 */
open class ICallService(private val nativeHandle: Long) {

    fun getNativeHandle(): Long {
        return nativeHandle
    }

    open fun getCallItemByIndex(index: Int): Long {
        if (nativeHandle == 0L) {
            return 0
        }
        return getCallItemByIndexImpl(nativeHandle, index)
    }

    open fun getCallItemByCallID(callId: String?): Long {
        if (nativeHandle == 0L || callId == null) {
            return 0
        }
        return getCallItemByCallIDImpl(nativeHandle, callId)
    }

    private external fun getCallItemByIndexImpl(handle: Long, index: Int): Long

    private external fun getCallItemByCallIDImpl(handle: Long, callId: String): Long
}
