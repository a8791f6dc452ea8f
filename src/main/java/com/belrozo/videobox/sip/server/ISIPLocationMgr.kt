package com.belrozo.videobox.sip.server

/**
 * The core's location manager of the emergency service, by its handle.
 */
class ISIPLocationMgr(private val nativeHandle: Long)
