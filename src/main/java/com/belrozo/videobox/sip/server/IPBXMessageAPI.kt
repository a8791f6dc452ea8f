package com.belrozo.videobox.sip.server

/**
 * The core's phone message (SMS) API of the PBX module, by its handle.
 */
class IPBXMessageAPI(private val nativeHandle: Long)
