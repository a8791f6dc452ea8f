package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2

/**
 * The core's phone message (SMS) API of the PBX module, by its handle: the user's SMS sessions.
 */
class IPBXMessageAPI(private val nativeHandle: Long) {

    /** The SMS session with this id, null if the core has none. */
    fun getSessionById(sessionId: String): PhoneProtos.PBXMessageSession? {
        if (nativeHandle == 0L) {
            return null
        }
        val data = getSessionByIdImpl(nativeHandle, sessionId)
        if (data == null || data.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.PBXMessageSession.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("IPBXMessageAPI", e, "getSessionById, parse content failed!")
            null
        }
    }

    private external fun getSessionByIdImpl(nativeHandle: Long, sessionId: String): ByteArray?
}
