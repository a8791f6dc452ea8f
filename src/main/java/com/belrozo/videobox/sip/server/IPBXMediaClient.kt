package com.belrozo.videobox.sip.server

/**
 * The core's media client of the PBX module, by its handle.
 */
class IPBXMediaClient(private val nativeHandle: Long)
