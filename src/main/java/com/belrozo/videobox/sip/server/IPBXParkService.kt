/*
 * Wraps a native call-park service handle and turns its serialized replies into PhoneProtos
 * messages. Every query follows the same path: skip when the handle is zero or a string argument
 * is null, call the matching native method, treat null or empty bytes as no data, then parse with
 * protobuf and log and return null if parsing fails. registerListener ties the shared
 * IPBXParkServiceListenerUI singleton to this service so that park events can reach it. The only
 * state is the handle given at construction, which never changes.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2

/**
 * A handle of zero means there is no native service; every public method except getNativePtr
 * checks for it before any native call.
 */
class IPBXParkService(private val nativePtr: Long) {

    companion object {

        private const val TAG = "IPBXParkService"
    }

    /**
     * 主动搜索停车的callpark信息
     */
    fun emitQueryRequestManually() {
        // takeIf yields null for a zero handle, so run is skipped and nothing is sent; no result
        // is returned here.
        nativePtr.takeIf { it != 0L }?.run {
            emitQueryRequestManuallyImpl(this)
        }
    }

    /**
     * 获取所有指定的停车场
     */
    fun getAimedCallParkList(): List<PhoneProtos.CmmAimedParkCodeInfoProto>? {
        nativePtr.takeIf { it != 0L }?.run {
            // Null and zero-length arrays both end at the final return null. Parsing an empty
            // array would instead give an empty message, so callers get null rather than an empty
            // list when there is no data.
            getAimedCallParkListImpl(this)?.takeIf { it.isNotEmpty() }?.run {
                // Because run is inline, this return exits getAimedCallParkList itself rather than
                // just the lambda, so both the parsed list and the catch branch's null leave the
                // method here.
                return try {
                    PhoneProtos.CmmAimedParkCodeInfoListProto.parseFrom(this)?.aimedParkCodesList
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getAimedCallParkList] exception")
                    null
                }
            }
        }
        // Reached when the handle is zero or the native side returned null or an empty array.
        return null
    }

    /**
     * 获取所有停车场组
     */
    fun getAllCallParkGroup(): List<PhoneProtos.CallParkGroupProto>? {
        nativePtr.takeIf { it != 0L }?.run {
            getAllCallParkGroupImpl(this)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CallParkGroupListProto.parseFrom(this)?.callParkGroupsList
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getAllCallParkGroup] exception")
                    null
                }
            }
        }
        return null
    }

    fun getNativePtr(): Long {
        return nativePtr
    }

    /**
     * 获取Public停车场列表
     */
    fun getPublicAimedCallParkList(): List<PhoneProtos.CmmAimedParkCodeInfoProto>? {
        nativePtr.takeIf { it != 0L }?.run {
            getPublicAimedCallParkListImpl(this)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CmmAimedParkCodeInfoListProto.parseFrom(this)?.aimedParkCodesList
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getPublicAimedCallParkList] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * 获取跨站点停车场组
     */
    fun getPublicCallParkCrossSiteGroup(): PhoneProtos.PublicCallParkCrossSiteGroupProto? {
        nativePtr.takeIf { it != 0L }?.run {
            // Unlike the list getters, this returns the whole parsed message rather than one
            // repeated field from it.
            getPublicCallParkCrossSiteGroupImpl(this)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.PublicCallParkCrossSiteGroupProto.parseFrom(this)
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getPublicCallParkCrossSiteGroup] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * 获取用户级的停车场组
     */
    fun getUserLevelParkGroupList(): List<PhoneProtos.CallParkGroupProto>? {
        nativePtr.takeIf { it != 0L }?.run {
            getUserLevelParkGroupListImpl(this)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CallParkGroupListProto.parseFrom(this)?.callParkGroupsList
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getUserLevelParkGroupList] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * Registration needs both a nonzero service handle and an initialized listener, because
     * setPBXParkServiceListenerImpl is given both native handles.
     */
    fun registerListener() {
        if (nativePtr == 0L) {
            return
        }
        // The singleton's native side is set up lazily here: if it is not yet initialized, init()
        // is tried, and a zero result leaves the listener unattached.
        IPBXParkServiceListenerUI.instance.takeIf { it.initialized() || it.init() != 0L }
            ?.run {
                // Hands the listener's native handle to this service so that park events can reach
                // the listener's native-called methods.
                setPBXParkServiceListenerImpl(nativePtr, this.mNativeHandler)
            }
    }

    /**
     * 获取私有停车场列表
     * @param privateGroupId 获取该组内的私有停车场列表
     */
    fun getPrivateAimedCallParkList(privateGroupId: String?): List<PhoneProtos.CmmAimedParkCodeInfoProto>? {
        // A null group id returns null before the native call, since the external function takes a
        // non-null String.
        if (nativePtr != 0L && privateGroupId != null) {
            getPrivateAimedCallParkListImpl(nativePtr, privateGroupId)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CmmAimedParkCodeInfoListProto.parseFrom(this)?.aimedParkCodesList
                } catch (ex: InvalidProtocolBufferException) {
                    Logger2.b(TAG, ex, "[getPrivateAimedCallParkList] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * 通过对方locNum获取app端的parkcode
     */
    fun getAimedParkByLocNum(locNum: String?): PhoneProtos.CmmAimedParkCodeInfoProto? {
        if (nativePtr != 0L && locNum != null) {
            // One park code comes back, so the bytes are parsed as a single
            // CmmAimedParkCodeInfoProto, not as a list message.
            getAimedParkByLocNumtImpl(nativePtr, locNum)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CmmAimedParkCodeInfoProto.parseFrom(this)
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getAimedParkByLocNum] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * 获取groupId的停车场组
     */
    fun getCallParkGroupByGroupId(groupId: String?): PhoneProtos.CallParkGroupProto? {
        if (nativePtr != 0L && groupId != null) {
            getCallParkGroupByGroupIdImpl(nativePtr, groupId)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CallParkGroupProto.parseFrom(this)
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getCallParkGroupByGroupId] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * 根据SLGExtId获取停车场组
     */
    fun getCallParkGroupBySLGExtId(slgExtId: String?): PhoneProtos.CallParkGroupProto? {
        if (nativePtr != 0L && slgExtId != null) {
            getCallParkGroupBySLGExtIdImpl(nativePtr, slgExtId)?.takeIf { it.isNotEmpty() }?.run {
                return try {
                    PhoneProtos.CallParkGroupProto.parseFrom(this)
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.b(TAG, e, "[getCallParkGroupBySLGExtId] exception")
                    null
                }
            }
        }
        return null
    }

    /**
     * 发起泊车
     *
     * @param callId 通话id
     * @param locNum 对方Id
     * @param privateGroupId 私有停车场组id
     */
    fun parkCall(callId: String, isCallback: Boolean, locNum: String, privateGroupId: String): Boolean {
        // With no native service the park attempt is reported as failed; otherwise the native
        // boolean is returned unchanged, and privateGroupId is passed as the native groupId.
        if (nativePtr == 0L) {
            return false
        }
        return parkCallImpl(nativePtr, callId, isCallback, locNum, privateGroupId)
    }

    /**
     * Each native getter returns serialized protobuf bytes, which its wrapper above parses as the
     * matching message type.
     */
    private external fun emitQueryRequestManuallyImpl(nativePtr: Long)
    private external fun getAimedCallParkListImpl(nativePtr: Long): ByteArray?
    private external fun getAllCallParkGroupImpl(nativePtr: Long): ByteArray?
    private external fun getPublicAimedCallParkListImpl(nativePtr: Long): ByteArray?
    private external fun getPublicCallParkCrossSiteGroupImpl(nativePtr: Long): ByteArray?
    private external fun getUserLevelParkGroupListImpl(nativePtr: Long): ByteArray?
    private external fun setPBXParkServiceListenerImpl(nativePtr: Long, callback: Long)
    private external fun getPrivateAimedCallParkListImpl(nativePtr: Long, privateGroupId: String): ByteArray?
    private external fun getAimedParkByLocNumtImpl(nativePtr: Long, locNum: String): ByteArray?
    private external fun getCallParkGroupByGroupIdImpl(nativePtr: Long, groupId: String): ByteArray?
    private external fun getCallParkGroupBySLGExtIdImpl(nativePtr: Long, slgExtId: String): ByteArray?
    private external fun parkCallImpl(nativePtr: Long, callId: String, isCallback: Boolean, locNum: String, groupId: String): Boolean
}
