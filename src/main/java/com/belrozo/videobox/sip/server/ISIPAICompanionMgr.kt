package com.belrozo.videobox.sip.server

/**
 * The core's AI companion manager of the PBX module, by its handle.
 */
class ISIPAICompanionMgr(private val nativeHandle: Long)
