package com.belrozo.videobox.sip.server

/**
 * The core's call forwarding API of the PBX module, by its handle.
 */
class CmmPBXCallForwardingAPI(private val nativeHandle: Long)
