package com.belrozo.videobox.sip.server

/**
 * The core's videomail API of the PBX module, by its handle.
 */
class IPBXVideomailAPI(private val nativeHandle: Long)
