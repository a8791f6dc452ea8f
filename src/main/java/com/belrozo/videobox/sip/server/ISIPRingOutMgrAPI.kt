package com.belrozo.videobox.sip.server

/**
 * The core's ring-out manager of the PBX module, by its handle.
 */
class ISIPRingOutMgrAPI(private val nativeHandle: Long)
