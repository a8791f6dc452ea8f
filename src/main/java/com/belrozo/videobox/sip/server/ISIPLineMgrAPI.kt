package com.belrozo.videobox.sip.server

/**
 * The core's line manager API of the PBX module, by its handle.
 */
class ISIPLineMgrAPI(private val nativeHandle: Long)
