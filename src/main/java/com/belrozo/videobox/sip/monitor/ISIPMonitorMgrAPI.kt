package com.belrozo.videobox.sip.monitor

/**
 * The core's call monitor manager API of the PBX module, by its handle.
 */
class ISIPMonitorMgrAPI(private val nativeHandle: Long)
