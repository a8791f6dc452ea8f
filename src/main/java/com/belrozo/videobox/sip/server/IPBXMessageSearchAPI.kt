package com.belrozo.videobox.sip.server

/**
 * The core's phone message search API of the PBX module, by its handle.
 */
class IPBXMessageSearchAPI(private val nativeHandle: Long)
