package com.belrozo.videobox.sip.server

/**
 * The core's phone configuration of the data service, by its handle.
 */
class ISIPCallConfigration(private val nativeHandle: Long)
