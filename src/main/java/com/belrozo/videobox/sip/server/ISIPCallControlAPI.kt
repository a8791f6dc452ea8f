package com.belrozo.videobox.sip.server

/**
 * The core's call control API of the PBX module, by its handle.
 */
class ISIPCallControlAPI(private val nativeHandle: Long)
