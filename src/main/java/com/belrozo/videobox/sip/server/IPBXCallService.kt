/*
 * Wraps a native call-service handle and forwards call operations to external functions over JNI.
 * Each public method first checks getNativeHandle() against zero. When it is zero, the method
 * returns false, 0, "", null or nothing without calling native code. Otherwise nullable text goes
 * through StringUtil.safeString, and structured arguments are built as protobuf messages and sent
 * as serialized byte arrays. Controller properties wrap a returned native handle in an object and
 * map zero to null. Listener registration uses the shared IPBXCallServiceListenerUI instance:
 * addListener creates its native handler on first use, and removeListener only detaches one that
 * already exists.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallParkParam
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallPeerDataProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmPushReleaseRequestProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallCDRInfoProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallIPDRInfoProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallRedirectInfoProto
import com.belrozo.videobox.sip.server.conference.ISIPConferenceControllerAPI
import us.zoom.proguard.CallPeerInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

/**
 * @brief 通话服务接口。
 * 通过 [IPBXCallServiceListenerUI] 接口来监听回调。
 */
class IPBXCallService(handle: Long) : ICallService(handle) {

    companion object {
        const val INVALID_HANDLE = 0
    }

    /**
     * @brief 拨打话务。
     * @param bean 对端信息，见 [CallPeerInfo]
     */
    fun callPeer(bean: CallPeerInfo): Boolean {
        // Zero means no native service is attached, and the check runs before any builder work, so
        // nothing is serialized for a call that cannot be placed.
        if(getNativeHandle() == 0L) {
            return false
        }

        val builder = CmmCallPeerDataProto.newBuilder()
        // The three text fields go through safeString so the builder receives non-null strings,
        // because protobuf-java setters throw NullPointerException on null.
        builder.setCountryCode(bean.countryCode)
                .setPeerUri(StringUtil.safeString(bean.peerUri))
                .setNumberType(bean.numberType)
                .setPeerName(StringUtil.safeString(bean.peerName))
                .setPushCallActionType(bean.pushCallActionType)
                .setEmCallType(bean.emCallType)
                .setEmCallActionType(bean.emCallActionType)
                .setPeerLocation(StringUtil.safeString(bean.peerLocation))
                .setFlags(bean.flags)

        // Extra data is sent as a separate argument, and a null bean.extraData reaches native code
        // as null, not as an empty array.
        val byteArray = bean.extraData?.toByteArray()
        // Nomadic and CDR info are set only when present, so absent values stay unset in the
        // serialized message.
        bean.nomadicInfo?.let { builder.setNomadicInfo(it) }
        bean.cdrInfo?.let { builder.setCdrInfo(it) }
        return callPeerWithDataImpl(getNativeHandle(), builder.build().toByteArray(), byteArray)
    }

    private external fun callPeerWithDataImpl(handle: Long, call_data: ByteArray?, carrier_data: ByteArray?): Boolean

    /**
     * @brief 获取callitem
     * @param callId 通过callId 来获取话务信息
     * @return CallItem
     */
    override fun getCallItemByCallID(callId: String?): Long {
        // TextUtils.isEmpty treats both null and "" as empty, so either returns 0 without a native
        // lookup. That is the same 0 a zero service handle yields.
        if (TextUtils.isEmpty(callId)) {
            return 0
        }

        if(getNativeHandle() == 0L) {
            return 0
        }

        // The result is a native item handle as a Long, and callers must treat 0 as no item.
        return getCallItemByCallIDImpl(getNativeHandle(), StringUtil.safeString(callId))
    }

    private external fun getCallItemByCallIDImpl(handle: Long, call_id: String): Long

    /**
     * @brief 将话务切换到pstn
     * @param callId
     * @param pstn pstn号码
     */
    fun switchCallToCarrier(callId: String?, pstn: String?): Boolean {
        // Both the call id and the number must be non-empty, and a missing one returns false
        // before the handle is checked.
        if (StringUtil.isEmpty(callId)) {
            return false
        }

        if (StringUtil.isEmpty(pstn)) {
            return false
        }

        if(getNativeHandle() == 0L) {
            return false
        }

        return switchCallToCarrierImpl(getNativeHandle(), StringUtil.safeString(callId), StringUtil.safeString(pstn))
    }

    private external fun switchCallToCarrierImpl(handle: Long, call_id: String, number: String): Boolean

    /**
     * @brief 通过monitorId 来获取话务信息
     * @param monitorId
     */
    fun getCallItemByMonitorId(monitorId: String?): Long {
        // This follows the contract of getCallItemByCallID but uses the monitor id as the key: an
        // empty id or a zero handle gives 0.
        if (StringUtil.isEmpty(monitorId)) {
            return 0
        }

        if(getNativeHandle() == 0L) {
            return 0
        }

        return getCallItemByMonitorIDImpl(getNativeHandle(), StringUtil.safeString(monitorId))
    }

    private external fun getCallItemByMonitorIDImpl(handle: Long, call_id: String): Long

    /**
     * @brief 通过sid 来校验话务是否重复
     * @param sid sid
     */
    fun checkInboundCallPushDuplicate(sid: String?): Boolean {
        // An empty sid returns false without a native check, which is the same value a zero handle
        // produces.
        if (StringUtil.isEmpty(sid)) {
            return false
        }

        if(getNativeHandle() == 0L) {
            return false
        }

        return inboundCallPushDuplicateCheckImpl(getNativeHandle(), StringUtil.safeString(sid))
    }

    private external fun inboundCallPushDuplicateCheckImpl(handle: Long, sId: String?): Boolean

    /**
     * @brief 请求语音留言
     * @param callId 正确的callId
     */
    fun requestAudioVoicemail(callId: String): Boolean {
        // Unlike the lookups, callId is non-null and is passed on as given, with no emptiness
        // check.
        return if(getNativeHandle() == 0L) {
            false
        } else requestAudioVoicemailImpl(getNativeHandle(), callId)
    }

    private external fun requestAudioVoicemailImpl(handle: Long, call_id: String): Boolean

    /**
     * 移除监听。
     */
    fun removeListener() {
        if(getNativeHandle() == 0L) {
            return
        }
        // An uninitialized singleton has no native handler to detach, so in that case the method
        // does nothing.
        val listener = IPBXCallServiceListenerUI.instance
        if(!listener.initialized()) {
            return
        }
        val listenerHandle = listener.mNativeHandler
        removePBXCallServiceListenerImpl(getNativeHandle(), listenerHandle)
    }
    private external fun removePBXCallServiceListenerImpl(handle: Long, listener: Long)

    /**
     * @brief 获取合规会议的callID
     * @return callID
     */
    fun getCompliantMeetingCallId(): String {
        // A zero handle yields an empty string rather than null.
        return if(getNativeHandle() == 0L) {
            ""
        } else getCallIDForCompliantMeetingAutoCallImpl(getNativeHandle())
    }

    private external fun getCallIDForCompliantMeetingAutoCallImpl(handle: Long): String

    /**
     * @brief 获取通话录音功能接口
     * @return 通话录音控制器。失败则返回 null，见 [ICallRecordingController]。
     */
    val recordingController: ICallRecordingController?
        get() {
            // No value is cached here. Every read calls native code and, for a non-zero result,
            // constructs a new ICallRecordingController, so callers should keep the object instead
            // of reading the property again.
            if(getNativeHandle() == 0L) {
                return null
            }
            val handle = getRecordingControllerImpl(getNativeHandle())
            // A zero controller handle means the feature is unavailable, and returning null keeps
            // callers from wrapping an invalid handle.
            return if (handle == 0L) {
                null
            } else ICallRecordingController(handle)
        }

    private external fun getRecordingControllerImpl(handle: Long): Long

    /**
     * @brief 获取通话端到端加密功能接口。
     * @return 返回通话加密控制对象 ，见 [IE2EECallController]。
     */
    val e2EECallController: IE2EECallController?
        get() {
            // This uses the same two-stage check as recordingController: a zero service handle or
            // a zero controller handle gives null, and each read builds a new wrapper.
            if(getNativeHandle() == 0L) {
                return null
            }
            val handle = getE2EECallControllerImpl(getNativeHandle())
            return if (handle == 0L) {
                null
            } else IE2EECallController(handle)
        }

    private external fun getE2EECallControllerImpl(handle: Long): Long

    /**
     * @brief 获取通话转移功能接口。
     * @return IHandoffCallController 见 [IHandoffCallController]。
     */
    val handoffCallController: IHandoffCallController?
        get() {
            // This uses the same two-stage zero check and per-read construction as the other
            // controller properties.
            if(getNativeHandle() == 0L) {
                return null
            }
            val handle = getHandoffCallControllerImpl(getNativeHandle())
            return if(handle == 0L) {
                null
            } else IHandoffCallController(handle)
        }

    private external fun getHandoffCallControllerImpl(handle: Long): Long

    /**
     * @brief 获取会议功能接口。
     * 返回 ISIPConferenceControllerAPI 见 [ISIPConferenceControllerAPI]。
     */
    val conferenceControllerAPI: ISIPConferenceControllerAPI?
        get() {
            // A zero service or controller handle gives null, and otherwise a new
            // ISIPConferenceControllerAPI is created on every access.
            if(getNativeHandle() == 0L) {
                return null
            }
            val handle = getConferenceControllerAPIImpl(getNativeHandle())
            return if(handle == 0L) {
                null
            } else ISIPConferenceControllerAPI(handle)
        }

    private external fun getConferenceControllerAPIImpl(handle: Long): Long

    /**
     * @brief 获取实时转译功能接口。
     * 返回 ILiveTranscriptionCallController 见 [ILiveTranscriptionCallController]。
     */
    val liveTranscriptionCallController: ILiveTranscriptionCallController?
        get() {
            // This uses the same two-stage zero check, and each read constructs a new
            // ILiveTranscriptionCallController.
            if (getNativeHandle() == 0L) {
                return null
            }
            val handle = getLiveTranscriptionCallControllerImpl(getNativeHandle())
            return if (handle == 0L) {
                null
            } else {
                ILiveTranscriptionCallController(handle)
            }
        }

    private external fun getLiveTranscriptionCallControllerImpl(handle: Long): Long

    /**
     * @brief 增加监听。
     * 通过 IPBXCallServiceListenerUI 监听 [IPBXCallServiceListenerUI]。
     */
    fun addListener() {
        if(getNativeHandle() == 0L) {
            return
        }

        // The listener is a process-wide singleton whose native handler is created lazily on first
        // registration.
        val listener = IPBXCallServiceListenerUI.instance
        if(!listener.initialized()) {
            val handle = listener.init()
            // If init returns 0, no native handler exists, so the method returns without
            // registering anything.
            if (handle == 0L) {
                return
            }
        }
        // The registered value is read from mNativeHandler after init, not taken from init's
        // return value.
        val listenerHandle = listener.mNativeHandler
        setPBXCallServiceListenerImpl(getNativeHandle(), listenerHandle)
    }

    private external fun setPBXCallServiceListenerImpl(handle: Long, listener: Long)

    /**
     * @brief 丢弃语音留言
     * @param callId 正确的callId
     * @param fileId 正确的语音留言FileID
     */
    fun dropVoicemail(callId: String, fileId: String): Boolean {
      // callId and fileId go to native code unchanged, with no emptiness check.
      return  if(getNativeHandle() == 0L) {
            false
        } else dropVoicemailImpl(getNativeHandle(), callId, fileId)
    }

    private external fun dropVoicemailImpl(handle: Long, call_id: String, file_id: String): Boolean

    /**
     * @brief 请求拿回pickup话务
     * @param lineCallId 正确的callId
     */
    fun pickupParkedCall(
        lineCallId: String,
        param: CmmCallParkParam
    ): Boolean {
        if(getNativeHandle() == 0L) {
            return false
        }
        // The park parameters are serialized as a whole, and lineCallId is passed as given.
        val data = param.toByteArray()
        return pickupParkedCallImpl(getNativeHandle(), lineCallId, data)
    }

    private external fun pickupParkedCallImpl(handle: Long, lineCallId: String, data: ByteArray): Boolean

    /**
     * @brief 通过 index 来获取话务信息
     * @param index
     */
    override fun getCallItemByIndex(index: Int): Long {
        // Only the lower bound is checked here: for example, -1 returns 0 without a native call,
        // and upper bounds are left to native code.
        if (index < 0) {
            return 0
        }

        if(getNativeHandle() == 0L) {
            return 0
        }

        return getCallItemByIndexImpl(getNativeHandle(), index)
    }

    private external fun getCallItemByIndexImpl(handle: Long, index: Int): Long

    fun inboundCallPushPickup(
        bean: CallPeerInfo,
        redirectPeerInfo: NosSIPCallItem.RedirectInfo?,
        sId: String?,
        serverId: String?,
        siplb: String?,
        traceId: String?,
        toSipUri: String?,
        calledNumber: String,
        toLineId: String,
        fromType: Int,
        callFlags: Int,
        callFullId: Long,
        sipCallCDRInfo: CmmSIPCallCDRInfoProto?
    ): Boolean {
        if(getNativeHandle() == 0L) {
            return false
        }
        // This builds the same peer message as callPeer, except that emCallActionType, flags,
        // nomadic info and CDR info are not set and extraData is not sent.
        val callPeerInfoBuilder = CmmCallPeerDataProto.newBuilder()
        callPeerInfoBuilder.setCountryCode(bean.countryCode)
                .setPeerUri(StringUtil.safeString(bean.peerUri))
                .setNumberType(bean.numberType)
                .setPeerName(StringUtil.safeString(bean.peerName))
                .setPushCallActionType(bean.pushCallActionType)
                .setEmCallType(bean.emCallType)
                .setPeerLocation(StringUtil.safeString(bean.peerLocation))
        // A missing redirect info is sent as an empty byte array rather than null.
        val redirectInfoData = if (redirectPeerInfo == null) {
            ByteArray(0)
        } else {
            // Each redirect field gets a fallback, 0 for the two types and safeString for the
            // text, so no setter receives null.
            CmmSIPCallRedirectInfoProto.newBuilder()
                .setLastType(redirectPeerInfo?.getLastType() ?: 0)
                .setLastNumber(StringUtil.safeString(redirectPeerInfo?.getLastNumber()))
                .setLastName(StringUtil.safeString(redirectPeerInfo?.getLastName()))
                .setEndType(redirectPeerInfo?.getEndType() ?: 0)
                .setEndNumber(StringUtil.safeString(redirectPeerInfo?.getEndNumber()))
                .setEndName(StringUtil.safeString(redirectPeerInfo?.getEndName()))
                .setEndExtId(StringUtil.safeString(redirectPeerInfo?.getEndExtId()))
                .build().toByteArray()
        }

        // A null CDR becomes a zero-length byte array.
        val extData = sipCallCDRInfo?.toByteArray() ?: byteArrayOf()

        // Nullable identifiers are normalized with safeString, while calledNumber and toLineId are
        // non-null and pass through unchanged.
        return inboundCallPushPickupImpl(
            getNativeHandle(), callPeerInfoBuilder.build().toByteArray(), redirectInfoData,
            StringUtil.safeString(sId), StringUtil.safeString(serverId), StringUtil.safeString(siplb), StringUtil.safeString(traceId),
            StringUtil.safeString(toSipUri), calledNumber, toLineId, fromType, callFlags, callFullId,
            extData
        )
    }

    private external fun inboundCallPushPickupImpl(
        handle: Long, peer_data: ByteArray,
        red_data: ByteArray?, sId: String, serverId: String, siplb: String,
        traceId: String, toSipUri: String, calledNumber: String, toLineId: String,
        fromType: Int, callFlags: Int, callFullId: Long, extData: ByteArray?
    ): Boolean

    /**
     * @brief 推送来电的释放
     * @param type 推送的话务操作类型
     * @param sid sid
     * @return 若句柄无效则返回false
     */
    fun inboundCallPushRelease(
        type: Int,
        sid: String,
        peerUri: String?,
        serverId: String?,
        siplb: String?,
        traceId: String?,
        sipCallCDRInfo: CmmSIPCallCDRInfoProto?
    ): Boolean {
        if(getNativeHandle() == 0L) {
            return false
        }

        // setCdrInfo cannot take null, so an absent CDR is sent as the default message with no
        // fields set.
        var cdrProto = sipCallCDRInfo ?: CmmSIPCallCDRInfoProto.getDefaultInstance()

        // The action type, sid, peer URI and server, siplb and trace ids are bundled into one
        // release message, with every text field normalized by safeString.
        val proto =
            CmmPushReleaseRequestProto.newBuilder().setPushCallActionType(type)
                .setSid(StringUtil.safeString(sid)).setPeerUri(StringUtil.safeString(peerUri))
                .setServerId(StringUtil.safeString(serverId)).setSiplb(StringUtil.safeString(siplb))
                .setTraceId(StringUtil.safeString(traceId)).setCdrInfo(cdrProto).build()
                ?: return false
        return inboundCallPushReleaseImpl(getNativeHandle(), proto.toByteArray())
    }

    private external fun inboundCallPushReleaseImpl(handle: Long, push_data: ByteArray): Boolean

    /**
     * @brief PN 日志
     * @return 若句柄无效则返回false
     */
    fun printPushCallLog(
        callState: Int, time: String?,
        sid: String?, traceId: String?, failReason: String?, duration: Long
    ): Boolean {
        if(getNativeHandle() == 0L) {
            return false
        }

        // Text arguments become non-null strings, while callState and duration are forwarded as
        // given.
        return printPushCallLogImpl(
            getNativeHandle(), callState, StringUtil.safeString(time),
            StringUtil.safeString(sid), StringUtil.safeString(traceId), StringUtil.safeString(failReason), duration
        )
    }

    private external fun printPushCallLogImpl(
        handle: Long, callState: Int, time: String,
        sid: String, traceId: String, failReason: String, duration: Long
    ): Boolean

    fun lockCall(callId: String, locked: Boolean): Boolean {
        // The locked flag is forwarded directly, and callId is not checked for emptiness.
        return if(getNativeHandle() == 0L) {
            false
        } else lockCallImpl(getNativeHandle(), callId, locked)
    }

    private external fun lockCallImpl(handle: Long, call_id: String, locked: Boolean): Boolean

    fun requestSyncCallQualityFeedback(callId: String, rating: Int, comment: String): Boolean {
        // No range check on rating and no check on comment is made before the native call.
        return if(getNativeHandle() == 0L) {
            false
        } else requestSyncCallQualityFeedbackImpl(getNativeHandle(), callId, rating, comment)
    }

    private external fun requestSyncCallQualityFeedbackImpl(
        handle: Long, callId: String, rating: Int,
        comment: String
    ): Boolean

    /**
     * Cdr change Notify
     */
    fun notifyCDRInfoChange(callId: String?, cdrInfoProto: CmmSIPCallCDRInfoProto?): Boolean {
        // A null CDR returns false before the handle check, so it fails even when the service is
        // attached.
        if(cdrInfoProto == null) {
            return false
        }

        if(getNativeHandle() == 0L) {
            return false
        }
        // Only the allow-location flag of the CDR is logged before the message is forwarded.
        Logger2.log("ICallService", "notifyCDRInfoChange: isallow:" + cdrInfoProto?.getIsAllowAccessLocation())

        // A null callId is turned into a non-null string by safeString, and the CDR is sent
        // serialized.
        return notifyCDRInfoChangeImpl(getNativeHandle(), StringUtil.safeString(callId), cdrInfoProto.toByteArray())
    }

    private external fun notifyCDRInfoChangeImpl(handle: Long, callId: String, data: ByteArray): Boolean

    /**
     * IPDR change Notify
     */
    fun notifyIPDRInfoChange(proto: CmmSIPCallIPDRInfoProto?): Boolean {
        // As in notifyCDRInfoChange, a null proto returns false ahead of the handle check.
        if(proto == null) {
            return false
        }
        if(getNativeHandle() == 0L) {
            return false
        }

        return notifyIPDRInfoChangeImpl(getNativeHandle(), proto.toByteArray())
    }

    private external fun notifyIPDRInfoChangeImpl(handle: Long, data: ByteArray?): Boolean

    /**
     * @brief AI通话摘要
     * @param callId 正确的callId
     */
    fun requestAiCallSummary(callId: String?, summaryType: Int): Boolean {
        if (TextUtils.isEmpty(callId)) {
            return false
        }

        if(getNativeHandle() == 0L) {
            return false
        }

        // The !! is reached only after TextUtils.isEmpty returned false, which rules out null
        // here.
        return aiCallSummaryImpl(getNativeHandle(), callId!!, summaryType)
    }

    private external fun aiCallSummaryImpl(handle: Long, call_id: String, summaryType: Int): Boolean
}
