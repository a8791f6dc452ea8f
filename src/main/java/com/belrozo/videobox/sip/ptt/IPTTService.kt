/*
 * Wraps a native push-to-talk service handle. Each public method first checks the handle, and for
 * channel calls the id, then passes the arguments to its external counterpart. When the handle is
 * 0 or the id is null or empty, it returns a neutral value instead (0, null, false or nothing).
 * Channel records cross the boundary as serialized PTTChannelProto bytes that parseChannel
 * decodes, and push info goes the other way as bytes. Outcomes of the channel and mic requests
 * reach listeners through the registered IPTTServiceEventSinkUI.
 */
package com.belrozo.videobox.sip.ptt

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

/**
 * Push-to-talk service of the PBX module: the channels of the user, joining, starting, leaving and stopping
 * them, and the floor (mic) of the joined channel. Events come through [IPTTServiceEventSinkUI].
 */
class IPTTService(private val nativeHandle: Long) {

    companion object {
        private const val TAG = "IPTTService"
    }

    fun registerEventSink(sink: IPTTServiceEventSinkUI) {
        // A zero handle means there is no native service, so nothing is registered.
        if (nativeHandle == 0L) {
            return
        }
        // Because of the short-circuit, init() runs only for a sink that is not yet initialized.
        // If it yields 0, there is no native sink handle to register, and registration stops here.
        if (!sink.initialized() && sink.init() == 0L) {
            return
        }
        // The core receives the sink's native handle, not the Kotlin object.
        registerEventSinkImpl(nativeHandle, sink.mNativeHandler)
    }

    fun unregisterEventSink(sink: IPTTServiceEventSinkUI) {
        // A sink that is not initialized has no native handle to remove.
        if (nativeHandle == 0L || !sink.initialized()) {
            return
        }
        unregisterEventSinkImpl(nativeHandle, sink.mNativeHandler)
    }

    /**
     * Together with getChannelByIndex, this lets callers walk indices 0 to count − 1. With a zero
     * handle the count is 0, so such a loop runs no times.
     */
    fun getChannelCount(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getChannelCountImpl(nativeHandle)
    }

    fun getChannelByIndex(index: Int): PhoneProtos.PTTChannelProto? {
        if (nativeHandle == 0L) {
            return null
        }
        // The index is passed on unchecked. Whatever bytes come back, including null or empty, go
        // through parseChannel.
        return parseChannel(getChannelByIndexImpl(nativeHandle, index))
    }

    fun getChannelById(channelId: String?): PhoneProtos.PTTChannelProto? {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return null
        }
        // safeString is applied only after the empty check, so the external always receives a
        // non-null, non-empty id.
        return parseChannel(getChannelByIdImpl(nativeHandle, StringUtil.safeString(channelId)))
    }

    fun getJoinedChannel(): PhoneProtos.PTTChannelProto? {
        if (nativeHandle == 0L) {
            return null
        }
        // Null whenever the core returns no bytes or bytes that fail to parse.
        return parseChannel(getJoinedChannelImpl(nativeHandle))
    }

    /** @return the channel's state: 2 started, 4 joined, other values idle or in transition */
    fun getChannelState(channelId: String?): Int {
        // With no handle or no id the result is 0, which the documented scale counts among the
        // idle or transitional values.
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return 0
        }
        return getChannelStateImpl(nativeHandle, StringUtil.safeString(channelId))
    }

    fun getMaxSpeakingSeconds(): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        // The 0 returned without a handle looks the same as a zero limit from the core.
        return getMaxSpeakingSecondsImpl(nativeHandle)
    }

    /**
     * Here and in the channel and mic requests below, false covers both a missing handle or id and
     * a false answer from the core.
     */
    fun startChannel(channelId: String?): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        return startChannelImpl(nativeHandle, StringUtil.safeString(channelId))
    }

    fun stopChannel(channelId: String?): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        return stopChannelImpl(nativeHandle, StringUtil.safeString(channelId))
    }

    fun joinChannel(channelId: String?): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        return joinChannelImpl(nativeHandle, StringUtil.safeString(channelId))
    }

    fun leaveChannel(channelId: String?): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        return leaveChannelImpl(nativeHandle, StringUtil.safeString(channelId))
    }

    /** Asks for the floor of the channel; the answer comes as the get-mic result event. */
    fun getMic(channelId: String?): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        return getMicImpl(nativeHandle, StringUtil.safeString(channelId))
    }

    fun getSpeech(channelId: String?, speechGroupId: Long): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        // speechGroupId is not checked here; any value, including 0, reaches the core.
        return getSpeechImpl(nativeHandle, StringUtil.safeString(channelId), speechGroupId)
    }

    fun releaseMic(channelId: String?, speechGroupId: Long): Boolean {
        if (nativeHandle == 0L || StringUtil.isEmptyOrNull(channelId)) {
            return false
        }
        return releaseMicImpl(nativeHandle, StringUtil.safeString(channelId), speechGroupId)
    }

    /**
     * Syncs the channel list with the server.
     * @return 0 when the request went out, an error code otherwise
     */
    fun syncChannels(force: Boolean, delay: Int, type: Int): Int {
        if (nativeHandle == 0L) {
            // Without a native service this returns 14, a non-zero code, so callers see the
            // request as not sent.
            return 14
        }
        return syncChannelsImpl(nativeHandle, force, delay, type)
    }

    fun setPushInfo(info: PhoneProtos.PTTPushInfoProto) {
        if (nativeHandle == 0L) {
            return
        }
        // The proto is serialized here; the core receives only the bytes.
        setPushInfoImpl(nativeHandle, info.toByteArray())
    }

    fun release() {
        if (nativeHandle == 0L) {
            return
        }
        releaseImpl(nativeHandle)
    }

    private fun parseChannel(data: ByteArray?): PhoneProtos.PTTChannelProto? {
        // Null and empty arrays both mean no channel. Parsing an empty array would yield a
        // default, all-empty proto rather than null.
        if (data == null || data.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.PTTChannelProto.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            // A malformed record is logged and treated as no channel, so callers get null instead
            // of an exception.
            Logger2.error(TAG, e, "parseChannel failed")
            null
        }
    }

    /**
     * The externals are private, so only the wrappers above call them, each after its own handle
     * and id checks.
     */
    private external fun registerEventSinkImpl(handle: Long, sinkHandle: Long)

    private external fun unregisterEventSinkImpl(handle: Long, sinkHandle: Long)

    private external fun getChannelCountImpl(handle: Long): Int

    private external fun getChannelByIndexImpl(handle: Long, index: Int): ByteArray?

    private external fun getChannelByIdImpl(handle: Long, channelId: String): ByteArray?

    private external fun getJoinedChannelImpl(handle: Long): ByteArray?

    private external fun getChannelStateImpl(handle: Long, channelId: String): Int

    private external fun getMaxSpeakingSecondsImpl(handle: Long): Int

    private external fun startChannelImpl(handle: Long, channelId: String): Boolean

    private external fun stopChannelImpl(handle: Long, channelId: String): Boolean

    private external fun joinChannelImpl(handle: Long, channelId: String): Boolean

    private external fun leaveChannelImpl(handle: Long, channelId: String): Boolean

    private external fun getMicImpl(handle: Long, channelId: String): Boolean

    private external fun getSpeechImpl(handle: Long, channelId: String, speechGroupId: Long): Boolean

    private external fun releaseMicImpl(handle: Long, channelId: String, speechGroupId: Long): Boolean

    private external fun syncChannelsImpl(handle: Long, force: Boolean, delay: Int, type: Int): Int

    private external fun setPushInfoImpl(handle: Long, data: ByteArray)

    private external fun releaseImpl(handle: Long)
}
