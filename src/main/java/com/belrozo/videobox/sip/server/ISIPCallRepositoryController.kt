package com.belrozo.videobox.sip.server

/**
 * The core's call repository controller of the PBX module, by its handle.
 */
class ISIPCallRepositoryController(private val nativeHandle: Long)
