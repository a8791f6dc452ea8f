/*
 * Wraps one party entry of a call-history record, reached through a native handle. CmmCallLog
 * creates it only from non-zero handles returned by its from, to and operator getters. Each public
 * getter returns a fixed fallback when the handle is 0 and otherwise forwards the handle to a
 * private external method of the same name. Because the constructor is public, other code can
 * still build an instance with a zero handle, and every getter here then gives its fallback.
 */
package com.belrozo.videobox.sip.server.history

/**
 * jni warpper class of CmmCallLogEntity
 */
class CmmCallLogEntity(private val nativeHandle: Long) {
    /**
     * Every String getter in this class returns null on a zero handle, which is the same value the
     * nullable native call can return.
     */
    fun getAid(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getAidImpl(nativeHandle)
    }

    fun getEid(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getEidImpl(nativeHandle)
    }

    /**
     * Falls back to 0, while getNumberType below falls back to -1.
     */
    fun getExtLevel(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getExtLevelImpl(nativeHandle)
    }

    fun getExtNumber(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getExtNumberImpl(nativeHandle)
    }

    fun getJid(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getJidImpl(nativeHandle)
    }

    fun getLocation(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getLocationImpl(nativeHandle)
    }

    /**
     * Returned without a zero check, so callers can see whether this wrapper is bound.
     */
    fun getNativeHandle(): Long {
        return this.nativeHandle
    }

    fun getName(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getNameImpl(nativeHandle)
    }

    fun getNumber(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getNumberImpl(nativeHandle)
    }

    /**
     * -1 marks the zero-handle case here, unlike the 0 from getExtLevel.
     */
    fun getNumberType(): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return getNumberTypeImpl(nativeHandle)
    }

    fun getPartnerAccountId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getPartnerAccountIdImpl(nativeHandle)
    }

    fun getPhoneNumber(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getPhoneNumberImpl(nativeHandle)
    }

    /**
     * A zero handle reads as not anonymous.
     */
    fun isAnonymous(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isAnonymousImpl(nativeHandle)
    }

    /**
     * Each native accessor receives a handle that its public wrapper has already checked is
     * non-zero.
     */
    private external fun getAidImpl(nativeHandle: Long): String?

    private external fun getEidImpl(nativeHandle: Long): String?

    private external fun getExtLevelImpl(nativeHandle: Long): Int

    private external fun getExtNumberImpl(nativeHandle: Long): String?

    private external fun getJidImpl(nativeHandle: Long): String?

    private external fun getLocationImpl(nativeHandle: Long): String?

    private external fun getNameImpl(nativeHandle: Long): String?

    private external fun getNumberImpl(nativeHandle: Long): String?

    private external fun getNumberTypeImpl(nativeHandle: Long): Int

    private external fun getPartnerAccountIdImpl(nativeHandle: Long): String?

    private external fun getPhoneNumberImpl(nativeHandle: Long): String?

    private external fun isAnonymousImpl(nativeHandle: Long): Boolean

    companion object {
        const val TAG = "CmmCallLogEntity"
    }
}
