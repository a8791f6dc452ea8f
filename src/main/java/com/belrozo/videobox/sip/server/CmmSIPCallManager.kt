package com.belrozo.videobox.sip.server

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.sip.ptt.PttSdk
import com.belrozo.videobox.sip.server.history.CmmPBXCallHistoryNewManager
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import com.belrozo.videobox.view.sip.SipInCallBaseActivity
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.libtools.receiver.NetworkStatusReceiver
import us.zoom.proguard.AddressBookSyncManager
import us.zoom.proguard.CallPeerInfo
import us.zoom.proguard.CallerIdItem
import us.zoom.proguard.CmmSIPCallE2EEResult
import us.zoom.proguard.IPTUIListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/**
 * The phone's call manager: keeps the calls the call service reports (new call, status, end), answers what the
 * phone screens ask about the calls and the account, receives the events of the phone sinks and shows the
 * phone's toasts. What only the core knows is asked through its natives.
 */
class CmmSIPCallManager private constructor() {

    companion object {
        private const val TAG = "CmmSIPCallManager"

        /** reg_status of CmmSIPCallRegResultProto when the phone is registered with the SIP server. */
        const val REG_STATUS_REGISTERED = 2

        /** The result the core gives a call transfer that went through (as for the other call results, 0 is success). */
        const val TRANSFER_RESULT_OK = 0

        private val sInstance: CmmSIPCallManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmSIPCallManager()
        }

        @JvmStatic
        fun getInstance(): CmmSIPCallManager {
            return sInstance
        }

        /** Same as [getInstance]. */
        @JvmStatic
        fun U(): CmmSIPCallManager {
            return sInstance
        }

        /** Whether a call outside the app (a carrier call) holds the audio. */
        @JvmStatic
        fun isOtherCallActive(): Boolean {
            val audioManager =
                VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    ?: return false
            return audioManager.mode == AudioManager.MODE_IN_CALL
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The calls of the call service, by call id, with their last status, in the order they came. */
    private val mCalls = LinkedHashMap<String, Int>()
    private val mTraceIds = HashMap<String, String>()
    private val mNetworkListeners = ArrayList<NetworkStatusReceiver.SimpleNetworkStatusListener>()
    private var mRegStatus = 0
    private var mPbxUserStatus = 0
    private var mNomadicLocation: PhoneProtos.CmmSIPCallNomadicLocation? = null
    private var mEmergencyInfo: PhoneProtos.CmmSIPCallEmergencyInfo? = null
    private var mMeetingAudioActive = false

    /** The requests of the calls' peers to go on in a meeting, by call id, until the user answers them. */
    private val mJoinMeetingRequests = LinkedHashMap<String, JoinMeetingRequest>()

    /** The calls on hold. */
    private val mHeldCalls = HashSet<String>()

    /** The calls held while a meeting had the audio, to be resumed when the meeting gives it back. */
    private val mCallsHeldForMeeting = ArrayList<String>()

    /** A peer's request to move a call into a meeting. */
    class JoinMeetingRequest(val callId: String, val meetingId: Long, val pmiLink: String?, val password: String?, val type: Int)

    private var mPbxUserInfoLoaded = false
    private var mInitialized = false

    private var mNomadicLocationEnabled = false
    private val mNomadicCheckTask = Runnable { checkNomadicLocation() }

    /**
     * A sign-in (PT app event 0, result 0) brings the account's phone system: its Avaya module is attached, and its
     * push-to-talk starts if the account has it. A sign-out (event 1) stops push-to-talk.
     */
    private val mSignInListener = object : IPTUIListener {
        override fun onPTAppEvent(eventType: Int, eventData: Long) {
            if (eventType == 0 && eventData == 0L) {
                CmmSIPModuleManager.getInstance().getMainModule()?.onAttach()
                startPtt()
            } else if (eventType == 1) {
                PttSdk.release()
            }
        }

        override fun onDataNetworkStatusChanged(connected: Boolean) {}

        override fun onPTAppCustomEvent(customEventType: Int, eventData: Long) {}
    }

    /**
     * Starts the phone once the mainboard runs: attaches the Avaya module (now and at each sign-in), sets the phone
     * sinks on the Zoom Phone module and its services, so that their events reach the app, and follows the network for
     * the network listeners. With push-to-talk on, it starts too ([startPtt]).
     */
    fun initialize() {
        if (mInitialized) {
            return
        }
        CmmSIPModuleManager.getInstance().getMainModule()?.onAttach()
        PTUI.getInstance().addPTUIListener(mSignInListener)
        val module = getPbxModule() ?: return
        mInitialized = true
        module.registerPBXModuleListener()
        module.getPBXCallService()?.addListener()
        module.getDataService()?.setListener()
        module.getEmergencyService()?.setListener()
        module.getPBXParkService()?.registerListener()
        module.getMeetingIntegrationService()?.addListener()
        CmmPBXCallHistoryNewManager.getInstance().registerSinks()
        registerNetworkCallback()
        if (PBXFeatureUtil.f()) {
            w(true)
            a(0, 0)
        }
        startPtt()
    }

    /**
     * Starts push-to-talk if the account has it on (its channels load, the channel used before restarts, the headset
     * and Zebra keys talk): at the start, at each sign-in and when the PBX switches it on.
     */
    private fun startPtt() {
        if (PBXFeatureUtil.isPttEnabled()) {
            PttSdk.init()
        }
    }

    /** Whether the phone has been started ([initialize]). */
    fun isInit(): Boolean {
        return mInitialized
    }

    // region services

    private fun getPbxModule(): IPBXModule? {
        return CmmSIPModuleManager.getInstance().getPbxModule()
    }

    private fun getPBXCallService(): IPBXCallService? {
        return getPbxModule()?.getPBXCallService()
    }

    private fun getAvayaCallService(): IAvayaCallService? {
        return CmmSIPModuleManager.getInstance().getMainModule()?.getAvayaCallService()
    }

    private fun getCallItemHandle(callId: String?): Long {
        if (StringUtil.isEmptyOrNull(callId)) {
            return 0L
        }
        return if (isAvayaEnabled()) {
            getAvayaCallService()?.getCallItemByCallID(callId) ?: 0L
        } else {
            getPBXCallService()?.getCallItemByCallID(callId) ?: 0L
        }
    }

    // endregion

    // region calls

    fun getCallItem(callId: String?): ICallItemBase? {
        val handle = getCallItemHandle(callId)
        if (handle == 0L) {
            return null
        }
        return if (isAvayaEnabled()) IAvayaCallItem(handle) else PBXCallItem(handle)
    }

    fun getCallById(callId: String?): SipCall? {
        val handle = getCallItemHandle(callId)
        if (handle == 0L) {
            return null
        }
        return SipCall(handle)
    }

    /** The id of the call that came last among those still going. */
    fun getCurrentCallId(): String? {
        synchronized(mCalls) {
            return mCalls.keys.lastOrNull()
        }
    }

    fun getCurrentCall(): SipCall? {
        val callId = getCurrentCallId() ?: return null
        return getCallById(callId)
    }

    fun hasActiveCall(): Boolean {
        synchronized(mCalls) {
            return mCalls.isNotEmpty()
        }
    }

    /** Whether a call is going on. */
    fun c2(): Boolean {
        return hasActiveCall()
    }

    /** Whether an incoming call announced by push is waiting to be taken. */
    fun V1(): Boolean {
        return CmmSIPNosManager.getInstance().hasNosSIPCall()
    }

    /** Busy: a call goes on or an incoming call rings. */
    fun isBusy(): Boolean {
        return c2() || V1()
    }

    /** Calls the number through the Zoom Phone call service; the call's events come back through the call sinks. */
    fun callPeer(number: String?, name: String?): Boolean {
        if (StringUtil.isEmptyOrNull(number)) {
            return false
        }
        val peer = CallPeerInfo()
        peer.peerUri = number
        peer.peerName = name
        return getPBXCallService()?.callPeer(peer) ?: false
    }

    fun endCall(callId: String?, reason: Int): Boolean {
        if (StringUtil.isEmptyOrNull(callId)) {
            return false
        }
        return endCallImpl(StringUtil.safeString(callId), reason)
    }

    fun handleNewCallGenerated(callId: String?, status: Int) {
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        Logger2.e(TAG, "handleNewCallGenerated, %s, %d", callId, status)
        synchronized(mCalls) {
            mCalls[callId!!] = status
        }
        SipInCallBaseActivity.show(VideoBoxApplication.getNonNullInstance())
    }

    fun OnCallStatusUpdate(callId: String?, status: Int) {
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        Logger2.e(TAG, "OnCallStatusUpdate, %s, %d", callId, status)
        synchronized(mCalls) {
            mCalls[callId!!] = status
        }
    }

    /** The call ended: it no longer counts as going on when the listeners hear of it. */
    fun OnCallTerminate(callId: String?, reason: Int) {
        Logger2.e(TAG, "OnCallTerminate, %s, %d", callId, reason)
        synchronized(mCalls) {
            mCalls.remove(callId)
            mJoinMeetingRequests.remove(callId)
            mHeldCalls.remove(callId)
        }
    }

    /** The listeners have seen the end of the call: forget it. */
    fun handleCallTerminated(callId: String?) {
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        Logger2.e(TAG, "handleCallTerminated, %s", callId)
        synchronized(mCalls) {
            mCalls.remove(callId)
            mTraceIds.remove(callId)
        }
    }

    /** Drops the calls the call service does not know any more. */
    fun refreshCallStatus(callId: String?, reason: String?) {
        Logger2.e(TAG, "refreshCallStatus, %s, %s", callId, reason)
        val ids = synchronized(mCalls) { ArrayList(mCalls.keys) }
        for (id in ids) {
            if (callId != null && callId != id) {
                continue
            }
            if (getCallItemHandle(id) == 0L) {
                handleCallTerminated(id)
            }
        }
    }

    /** A transfer that did not go through is shown to the user; the call stays with them. */
    fun handleCallTransferResult(callId: String?, transferResult: Int) {
        Logger2.e(TAG, "handleCallTransferResult, %s, %d", callId, transferResult)
        if (transferResult != TRANSFER_RESULT_OK) {
            showErrorToast(getString(R.string.zm_sip_transfer_failed))
        }
    }

    fun handleCallActionResult(callId: String?, callAction: Int, result: Boolean, actionParam: Int) {
        Logger2.e(TAG, "handleCallActionResult, %s, %d, %b, %d", callId, callAction, result, actionParam)
        if (!result) {
            showErrorToast(getString(R.string.zm_sip_call_action_failed))
        }
    }

    /** The PBX refused what the user asked of the call: its reason, or the PBX's own words for it. */
    fun handleCallRemoteOperationFail(callId: String?, reason: Int, codeDetail: String?) {
        Logger2.e(TAG, "handleCallRemoteOperationFail, %s, %d, %s", callId, reason, codeDetail)
        showErrorToast(
            if (StringUtil.isEmptyOrNull(codeDetail)) getString(R.string.zm_sip_remote_operation_failed, reason)
            else codeDetail
        )
    }

    /**
     * The PBX refused a remote operation with reason 807: the account takes calls only through a meeting, and this
     * user is not one who joins by meeting. Shown to the user.
     */
    fun handleRemoteOperationFailure() {
        Logger2.e(TAG, "handleRemoteOperationFailure")
        showErrorToast(getString(R.string.zm_sip_call_needs_meeting_807))
    }

    fun onCallItemTraceIdUpdated(callId: String?, traceId: String?) {
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        synchronized(mCalls) {
            if (traceId == null) {
                mTraceIds.remove(callId)
            } else {
                mTraceIds[callId!!] = traceId
            }
        }
    }

    /** The caller hung up before the pushed call was taken. */
    fun onPushCallCanceled(traceId: String?) {
        Logger2.e(TAG, "onPushCallCanceled, %s", traceId)
        if (StringUtil.isEmptyOrNull(traceId)) {
            return
        }
        val callId = synchronized(mCalls) { mTraceIds.entries.firstOrNull { it.value == traceId }?.key }
        if (callId != null) {
            refreshCallStatus(callId, "push call canceled")
        }
    }

    fun onCallOptionsChanged(callId: String?, bits: List<PhoneProtos.SIPCallOptionFeatureBit?>?) {
        Logger2.e(TAG, "onCallOptionsChanged, %s, %d", callId, bits?.size ?: 0)
    }

    fun onCallQualityFeedbackNotified(callId: String?) {
        Logger2.e(TAG, "onCallQualityFeedbackNotified, %s", callId)
    }

    fun onSyncCallQualityFeedbackResult(callId: String?, result: Boolean) {
        Logger2.e(TAG, "onSyncCallQualityFeedbackResult, %s, %b", callId, result)
        showToast(getString(if (result) R.string.zm_sip_feedback_sent else R.string.zm_sip_feedback_failed))
    }

    /** The number the user called is not one the PBX can call. */
    fun onCheckPhoneNumberFailed(number: String?) {
        Logger2.e(TAG, "onCheckPhoneNumberFailed, %s", number)
        showErrorToast(getString(R.string.zm_sip_invalid_number, StringUtil.safeString(number)))
    }

    /** The core already has the call a push announced ([result]): the pushed copy is dropped. */
    fun onInboundCallPushDuplicateChecked(result: Boolean, callId: String?) {
        Logger2.e(TAG, "onInboundCallPushDuplicateChecked, %b, %s", result, callId)
        if (result) {
            CmmSIPNosManager.getInstance().removeNosSIPCall(callId)
        }
    }

    fun onPBXMediaModeUpdated(callId: String?, mediaMode: Int) {
        Logger2.e(TAG, "onPBXMediaModeUpdated, %s, %d", callId, mediaMode)
    }

    fun onPBXServiceRangeChanged(range: Int) {
        Logger2.e(TAG, "onPBXServiceRangeChanged, %d", range)
    }

    /** The call was parked: the user is told the location to pick it up from, which the line manager keeps. */
    fun onParkResult(callId: String?, bean: CmmCallParkParamBean?) {
        Logger2.e(TAG, "onParkResult, %s", callId)
        val locNum = bean?.locNum
        if (bean == null || StringUtil.isEmptyOrNull(locNum)) {
            showErrorToast(getString(R.string.zm_sip_park_failed))
            return
        }
        locNum!!.toIntOrNull()?.let { SipLineManager.getInstance().saveParkParam(it, callId, bean) }
        showToast(getString(R.string.zm_sip_call_parked_at, locNum))
    }

    fun onRequestMMRTokenFailed(callId: String?) {
        Logger2.e(TAG, "onRequestMMRTokenFailed, %s", callId)
        showErrorToast(getString(R.string.zm_sip_call_action_failed))
    }

    /** Moving the call to the carrier (the mobile network) failed: the call stays on Zoom Phone. */
    fun onSwitchCallToCarrierResult(callId: String?, result: Boolean, nextType: Int) {
        Logger2.e(TAG, "onSwitchCallToCarrierResult, %s, %b, %d", callId, result, nextType)
        if (!result) {
            showErrorToast(getString(R.string.zm_sip_switch_to_carrier_failed))
        }
    }

    fun onAutoE2EEStart(callId: String?) {
        Logger2.e(TAG, "onAutoE2EEStart, %s", callId)
    }

    fun onE2EECallStartedResult(callId: String?, result: CmmSIPCallE2EEResult?) {
        Logger2.e(TAG, "onE2EECallStartedResult, %s", callId)
    }

    // endregion

    // region registration and account

    /** Keeps whether the phone is registered with the SIP server; a failed registration is shown with its reason. */
    fun handleRegisterResult(result: SipCallStatusInfo?) {
        Logger2.e(TAG, "handleRegisterResult")
        if (result == null) {
            return
        }
        mRegStatus = result.getRegStatus()
        if (mRegStatus != REG_STATUS_REGISTERED && result.getRespCode() != 0) {
            showErrorToast(
                getString(R.string.zm_sip_register_failed, result.getRespDesc() ?: result.getRespCode().toString())
            )
        }
    }

    /** Whether the phone is registered with the SIP server (it can make and take calls). */
    fun isSipRegistered(): Boolean {
        return mRegStatus == REG_STATUS_REGISTERED
    }

    fun handlePBXUserStatusChange(status: Int) {
        Logger2.e(TAG, "handlePBXUserStatusChange, %d", status)
        mPbxUserStatus = status
    }

    /** The PBX user status the PBX told last. */
    fun getPBXUserStatus(): Int {
        return mPbxUserStatus
    }

    fun handleZPNSLoginStatus(status: Int, code: Int) {
        Logger2.e(TAG, "handleZPNSLoginStatus, %d, %d", status, code)
    }

    /** The PBX asks to unregister the SIP service at the end of the grace period: the calls are over. */
    fun handleSipServiceNeedUnregisterForGracePeriod() {
        Logger2.e(TAG, "handleSipServiceNeedUnregisterForGracePeriod")
        synchronized(mCalls) {
            mCalls.clear()
        }
    }

    /** The PBX user information query is done. */
    fun x(result: Boolean) {
        mPbxUserInfoLoaded = result
    }

    /** Whether the phone is still loading the PBX user information. */
    fun isSyncing(): Boolean {
        return isSipPhoneEnabled() && !mPbxUserInfoLoaded
    }

    fun isAvayaEnabled(): Boolean {
        return ZmPTApp.getInstance().commonApp.isAvayaEnabled
    }

    fun isSipPhoneEnabled(): Boolean {
        if (getPbxModule() != null) {
            return true
        }
        return isAvayaEnabled() && CmmSIPModuleManager.getInstance().getMainModule() != null
    }

    fun isSipCallEnabled(): Boolean {
        return isSipPhoneEnabled() && !isOutboundCallRestricted() && !PBXFeatureUtil.isRestrictedMode()
    }

    fun isOutboundCallRestricted(): Boolean {
        return isOutboundCallRestrictedImpl()
    }

    val isVoicemailEnabled: Boolean
        get() = PBXFeatureUtil.isVoicemailFeatureEnabled()

    /** The numbers of the user's lines that can send. */
    val sipCallLocalNumbers: List<PhoneProtos.PBXNumber>?
        get() {
            val data = getSipCallLocalNumbersImpl()
            if (data == null || data.isEmpty()) {
                return null
            }
            return try {
                PhoneProtos.PBXNumberList.parseFrom(data).numbersList
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "sipCallLocalNumbers, parse content failed!")
                null
            }
        }

    fun getCallerIdList(): List<CallerIdItem>? {
        return CmmPBXCallHistoryNewManager.getInstance().getCallerIdList()
    }

    fun isFaxAudioRouteActive(): Boolean {
        return isFaxAudioRouteActiveImpl()
    }

    fun J0(groupName: String?) {
        Logger2.e(TAG, "call park group added, %s", groupName)
    }

    fun K0(groupName: String?) {
        Logger2.e(TAG, "call park group deleted, %s", groupName)
    }

    /**
     * The PBX feature options changed: push-to-talk switched on starts; a nomadic emergency location switched off
     * stops its checks.
     */
    fun n(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
        startPtt()
        val bit = PBXFeatureUtil.getFeatureOption(changedBits, PBXFeatureUtil.BIT_EMERGENCY_NOMADIC_LOCATION) ?: return
        if (bit.action == 0) {
            w(false)
        }
    }

    /** The ISO country code information of a query type arrived. */
    fun b(info: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, queryType: Int) {
        Logger2.e(TAG, "ISO country code updated, %d", queryType)
    }

    fun updateAimaVmCallInfo(total: Int, urgent: Int, fullLine: Boolean) {
        Logger2.e(TAG, "updateAimaVmCallInfo, %d, %d, %b", total, urgent, fullLine)
    }

    // endregion

    // region emergency location

    /** Turns the nomadic emergency location checks on or off. */
    fun w(enabled: Boolean) {
        mNomadicLocationEnabled = enabled
        if (!enabled) {
            mainHandler.removeCallbacks(mNomadicCheckTask)
        }
    }

    /** Checks the nomadic emergency location after [delayMs]. */
    fun a(delayMs: Int, reason: Int) {
        Logger2.e(TAG, "check nomadic location in %d ms, reason %d", delayMs, reason)
        mainHandler.removeCallbacks(mNomadicCheckTask)
        mainHandler.postDelayed(mNomadicCheckTask, delayMs.toLong())
    }

    /** The nomadic emergency location was switched off on the web. */
    fun L2() {
        w(false)
    }

    private fun checkNomadicLocation() {
        if (!mNomadicLocationEnabled) {
            return
        }
        val service = getPbxModule()?.getEmergencyService() ?: return
        val wifiManager = VideoBoxApplication.getNonNullInstance().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        @Suppress("DEPRECATION")
        val bssid = wifiManager?.connectionInfo?.bssid
        service.checkNomadic911(bssid)
    }

    /** Keeps the emergency location the check found; none when the check failed (the location is unknown). */
    fun onNotifyCheckNomadic911Result(success: Boolean, location: PhoneProtos.CmmSIPCallNomadicLocation?) {
        Logger2.e(TAG, "onNotifyCheckNomadic911Result, %b", success)
        mNomadicLocation = if (success) location else null
    }

    /** The user's emergency location found by the last nomadic check, null if unknown. */
    fun getNomadicLocation(): PhoneProtos.CmmSIPCallNomadicLocation? {
        return mNomadicLocation
    }

    fun onRefreshEmergencyByWeb(type: Int, value: Int) {
        Logger2.e(TAG, "onRefreshEmergencyByWeb, %d, %d", type, value)
        if (mNomadicLocationEnabled) {
            a(0, type)
        }
    }

    fun onUpdateEmergencyInfoByWeb(
        info: PhoneProtos.CmmSIPCallEmergencyInfo?,
        address: PhoneProtos.CmmSIPCallAddressDetailProto?
    ) {
        Logger2.e(TAG, "onUpdateEmergencyInfoByWeb")
        mEmergencyInfo = info
    }

    fun onChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {
        Logger2.e(TAG, "onChangeBargeEmergencyCallStatus, %s, %d, %d", callId, bargeId, status)
    }

    // endregion

    // region meeting integration

    fun onPeerJoinMeetingResult(callId: String?, meetingId: Long, result: Int) {
        Logger2.e(TAG, "onPeerJoinMeetingResult, %s, %d, %d", callId, meetingId, result)
    }

    /** The peer asks to go on with the call in a meeting: kept for the in-call screen to ask the user. */
    fun onReceivedJoinMeetingRequest(callId: String?, meetingId: Long, pmiLink: String?, pwd: String?, type: Int) {
        Logger2.e(TAG, "onReceivedJoinMeetingRequest, %s, %d, %s, %d", callId, meetingId, pmiLink, type)
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        synchronized(mCalls) {
            mJoinMeetingRequests[callId!!] = JoinMeetingRequest(callId, meetingId, pmiLink, pwd, type)
        }
    }

    /** The peer's request to move the call into a meeting, if the user has not answered it yet. */
    fun getJoinMeetingRequest(callId: String?): JoinMeetingRequest? {
        synchronized(mCalls) {
            return mJoinMeetingRequests[callId]
        }
    }

    /** The user takes the peer's request: the call goes on in the meeting. */
    fun joinMeetingOfRequest(callId: String?): Boolean {
        val request = synchronized(mCalls) { mJoinMeetingRequests.remove(callId) } ?: return false
        val service = getPbxModule()?.getMeetingIntegrationService() ?: return false
        return if (!StringUtil.isEmptyOrNull(request.pmiLink)) {
            service.joinMeetingByPMILink(request.callId, request.pmiLink, request.password)
        } else {
            service.joinMeeting(request.callId, request.meetingId, request.password, request.type, 0)
        }
    }

    fun onMeetingStartedResult(callId: String?, meetingId: Long, pwd: String?, success: Boolean) {
        Logger2.e(TAG, "onMeetingStartedResult, %s, %d, %b", callId, meetingId, success)
        if (!success) {
            showErrorToast(getString(R.string.zm_msg_start_meeting_failed))
        }
    }

    fun onMeetingJoinedResult(callId: String?, success: Boolean) {
        Logger2.e(TAG, "onMeetingJoinedResult, %s, %b", callId, success)
        if (!success) {
            showErrorToast(getString(R.string.zm_sip_join_meeting_failed))
        }
    }

    fun onMeetingCancelResult(callId: String?, result: Int) {
        Logger2.e(TAG, "onMeetingCancelResult, %s, %d", callId, result)
    }

    fun onMeetingStateChanged(state: Int) {
        Logger2.e(TAG, "onMeetingStateChanged, %d", state)
    }

    /**
     * The meeting's audio session became active (true) or inactive. While a meeting has the audio the calls are on
     * hold; the ones held for it are listed to be resumed ([getCallsHeldForMeeting]) once it gives the audio back.
     */
    fun onMeetingAudioSessionStatus(active: Boolean) {
        Logger2.e(TAG, "onMeetingAudioSessionStatus, %b", active)
        mMeetingAudioActive = active
        if (active) {
            val ids = synchronized(mCalls) { ArrayList(mCalls.keys) }
            for (id in ids) {
                if (!isCallHeld(id) && holdCall(id)) {
                    synchronized(mCallsHeldForMeeting) { mCallsHeldForMeeting.add(id) }
                }
            }
        }
    }

    /** Whether a meeting has the audio now. */
    fun isMeetingAudioActive(): Boolean {
        return mMeetingAudioActive
    }

    /** The calls held while the meeting had the audio and not resumed yet. */
    fun getCallsHeldForMeeting(): List<String> {
        synchronized(mCallsHeldForMeeting) {
            return ArrayList(mCallsHeldForMeeting)
        }
    }

    /** Puts a call on hold. */
    fun holdCall(callId: String?): Boolean {
        if (StringUtil.isEmptyOrNull(callId) || !holdCallImpl(StringUtil.safeString(callId))) {
            return false
        }
        synchronized(mCalls) { mHeldCalls.add(callId!!) }
        return true
    }

    fun isCallHeld(callId: String?): Boolean {
        synchronized(mCalls) {
            return mHeldCalls.contains(callId)
        }
    }

    /** Takes a call off hold (one held by the user, or for a meeting). */
    fun resumeCall(callId: String?): Boolean {
        if (StringUtil.isEmptyOrNull(callId)) {
            return false
        }
        synchronized(mCallsHeldForMeeting) { mCallsHeldForMeeting.remove(callId) }
        if (!resumeCallImpl(StringUtil.safeString(callId))) {
            return false
        }
        synchronized(mCalls) { mHeldCalls.remove(callId) }
        return true
    }

    // endregion

    // region Avaya reboot

    /** Ends the calls before the Avaya module reboots. */
    fun stopForReboot() {
        val ids = synchronized(mCalls) { ArrayList(mCalls.keys) }
        for (id in ids) {
            endCall(id, 0)
        }
    }

    fun releaseForReboot() {
        synchronized(mCalls) {
            mCalls.clear()
            mTraceIds.clear()
        }
    }

    fun restartAfterReboot() {
        getAvayaCallService()?.register()
    }

    // endregion

    // region VIP contacts

    fun isVipContactEnabled(): Boolean {
        return getPbxModule()?.getDataService()?.isAllowToManageVipContacts() ?: false
    }

    fun canAddVipContact(): Boolean {
        return isVipContactEnabled() && canAddVipContactImpl()
    }

    fun getVipGroup(messenger: ZoomMessenger?): ZoomGroup? {
        if (messenger == null) {
            return null
        }
        val groupId = getVipGroupIdImpl()
        if (StringUtil.isEmptyOrNull(groupId)) {
            return null
        }
        return messenger.getGroupById(groupId)
    }

    /** The numbers of the contact that are not in the VIP list yet. */
    fun getAddableVipNumbers(buddy: ZmBuddyMetaInfo?): List<String>? {
        if (buddy == null) {
            return null
        }
        return getVipNumbersImpl(StringUtil.safeString(buddy.getJid()), true)
    }

    /** The numbers of the contact that are in the VIP list. */
    fun getRemovableVipNumbers(buddy: ZmBuddyMetaInfo?): List<String>? {
        if (buddy == null) {
            return null
        }
        return getVipNumbersImpl(StringUtil.safeString(buddy.getJid()), false)
    }

    /** The phone numbers of an address book contact for a VIP group item, each number with its label. */
    fun getLabelPhones(contact: AddressBookSyncManager.Contact?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        if (contact == null) {
            return result
        }
        for (number in contact.getPhoneNumberList()) {
            if (StringUtil.isEmptyOrNull(number)) {
                continue
            }
            result[number] = contact.getPhoneLabel(number)
        }
        return result
    }

    // endregion

    // region UI

    private fun getString(resId: Int, vararg args: Any): String {
        return VideoBoxApplication.getNonNullInstance().getString(resId, *args)
    }

    fun showToast(msg: String?) {
        if (StringUtil.isEmptyOrNull(msg)) {
            return
        }
        ToastUtils.showToast(msg, Toast.LENGTH_SHORT)
    }

    fun showErrorToast(msg: String?) {
        if (StringUtil.isEmptyOrNull(msg)) {
            return
        }
        ToastUtils.showToast(msg, Toast.LENGTH_LONG)
    }

    fun showMessageToast(msg: String?) {
        if (StringUtil.isEmptyOrNull(msg)) {
            return
        }
        ToastUtils.showToast(msg, Toast.LENGTH_LONG)
    }

    /** Offers to call the number or to copy it. */
    fun showCallOptions(number: String?, itemHeight: Int) {
        if (StringUtil.isEmptyOrNull(number)) {
            return
        }
        val activity = ZMActivity.getFrontActivity() ?: return
        val phoneNumber = StringUtil.safeString(number)
        val items = arrayOf<CharSequence>(
            activity.getString(R.string.zm_lbl_context_menu_call_back),
            activity.getString(R.string.zm_sip_copy_number_85339)
        )
        AlertDialog.Builder(activity)
            .setTitle(phoneNumber)
            .setItems(items) { _, which ->
                if (which == 0) {
                    callPeer(phoneNumber, null)
                } else {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.setPrimaryClip(ClipData.newPlainText(null, phoneNumber))
                }
            }
            .show()
    }

    /** The listener is told each change of the network (e.g. the in-call screen updates itself). */
    fun addNetworkListener(listener: NetworkStatusReceiver.SimpleNetworkStatusListener?) {
        if (listener == null) {
            return
        }
        synchronized(mNetworkListeners) {
            if (!mNetworkListeners.contains(listener)) {
                mNetworkListeners.add(listener)
            }
        }
    }

    private fun registerNetworkCallback() {
        val context = VideoBoxApplication.getNonNullInstance()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                val transport = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    NetworkCapabilities.TRANSPORT_WIFI
                } else {
                    NetworkCapabilities.TRANSPORT_CELLULAR
                }
                mainHandler.post { notifyNetworkState(true, transport) }
            }

            override fun onLost(network: Network) {
                mainHandler.post { notifyNetworkState(false, -1) }
            }
        })
    }

    /** Tells the network listeners: whether a network is there, and its transport (NetworkCapabilities), -1 for none. */
    fun notifyNetworkState(available: Boolean, transport: Int) {
        val wifiManager = VideoBoxApplication.getNonNullInstance().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        @Suppress("DEPRECATION")
        val ssid = if (transport == NetworkCapabilities.TRANSPORT_WIFI) wifiManager?.connectionInfo?.ssid else null
        val listeners = synchronized(mNetworkListeners) { ArrayList(mNetworkListeners) }
        for (listener in listeners) {
            listener.onNetworkStateChanged(available, transport, "", available, 0, StringUtil.safeString(ssid))
        }
    }

    fun removeNetworkListener(listener: NetworkStatusReceiver.SimpleNetworkStatusListener?) {
        if (listener == null) {
            return
        }
        synchronized(mNetworkListeners) {
            mNetworkListeners.remove(listener)
        }
    }

    // endregion

    // region core

    fun playSound(fileName: String?, type: Int, mode: Int): Boolean {
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false
        }
        return playSoundImpl(StringUtil.safeString(fileName), type, mode)
    }

    fun reportUserAction(action: Int) {
        reportUserActionImpl(action)
    }

    fun trackEvent(event: Int, location: Int, subLocation: Int, element: Int, action: Int, extra: String?) {
        trackEventImpl(event, location, subLocation, element, action, StringUtil.safeString(extra))
    }

    private external fun endCallImpl(callId: String, reason: Int): Boolean

    private external fun isOutboundCallRestrictedImpl(): Boolean

    private external fun holdCallImpl(callId: String): Boolean

    private external fun resumeCallImpl(callId: String): Boolean

    private external fun getSipCallLocalNumbersImpl(): ByteArray?

    private external fun isFaxAudioRouteActiveImpl(): Boolean

    private external fun canAddVipContactImpl(): Boolean

    private external fun getVipGroupIdImpl(): String?

    private external fun getVipNumbersImpl(jid: String, addable: Boolean): List<String>?

    private external fun playSoundImpl(fileName: String, type: Int, mode: Int): Boolean

    private external fun reportUserActionImpl(action: Int)

    private external fun trackEventImpl(
        event: Int,
        location: Int,
        subLocation: Int,
        element: Int,
        action: Int,
        extra: String
    )

    // endregion
}
