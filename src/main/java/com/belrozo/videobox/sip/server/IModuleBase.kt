package com.belrozo.videobox.sip.server

/**
 * Base of the phone modules that wrap a module object of the core (the PBX module): holds its handle.
 */
open class IModuleBase(private val nativeHandle: Long) {

    fun getNativeHandle(): Long {
        return nativeHandle
    }
}
