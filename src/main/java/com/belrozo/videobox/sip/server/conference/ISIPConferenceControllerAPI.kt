package com.belrozo.videobox.sip.server.conference

/**
 * The core's conference controller API of the PBX call service, by its handle.
 */
class ISIPConferenceControllerAPI(private val nativeHandle: Long)
