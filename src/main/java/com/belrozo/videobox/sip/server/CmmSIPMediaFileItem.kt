package com.belrozo.videobox.sip.server

/**
 * The media file of a call recording that the core holds, by its handle.
 */
class CmmSIPMediaFileItem(private val nativeHandle: Long)
