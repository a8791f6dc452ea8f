package com.belrozo.videobox.sip.server

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.sip.server.history.CmmPBXCallHistoryNewManager
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.libtools.receiver.NetworkStatusReceiver
import us.zoom.proguard.AddressBookSyncManager
import us.zoom.proguard.CallPeerInfo
import us.zoom.proguard.CallerIdItem
import us.zoom.proguard.CmmSIPCallE2EEResult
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

    private var mPbxUserInfoLoaded = false

    private var mNomadicLocationEnabled = false
    private val mNomadicCheckTask = Runnable { checkNomadicLocation() }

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
    internal fun getCurrentCallId(): String? {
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

    fun OnCallTerminate(callId: String?, reason: Int) {
        Logger2.e(TAG, "OnCallTerminate, %s, %d", callId, reason)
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

    fun handleCallTransferResult(callId: String?, transferResult: Int) {
        Logger2.e(TAG, "handleCallTransferResult, %s, %d", callId, transferResult)
    }

    fun handleCallActionResult(callId: String?, callAction: Int, result: Boolean, actionParam: Int) {
        Logger2.e(TAG, "handleCallActionResult, %s, %d, %b, %d", callId, callAction, result, actionParam)
    }

    fun handleCallRemoteOperationFail(callId: String?, reason: Int, codeDetail: String?) {
        Logger2.e(TAG, "handleCallRemoteOperationFail, %s, %d, %s", callId, reason, codeDetail)
    }

    /** The PBX refused a remote operation with reason 807 (the user is not one who joins by meeting). */
    fun handleRemoteOperationFailure() {
        Logger2.e(TAG, "handleRemoteOperationFailure")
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
    }

    fun onCheckPhoneNumberFailed(number: String?) {
        Logger2.e(TAG, "onCheckPhoneNumberFailed, %s", number)
    }

    fun onInboundCallPushDuplicateChecked(result: Boolean, callId: String?) {
        Logger2.e(TAG, "onInboundCallPushDuplicateChecked, %b, %s", result, callId)
    }

    fun onPBXMediaModeUpdated(callId: String?, mediaMode: Int) {
        Logger2.e(TAG, "onPBXMediaModeUpdated, %s, %d", callId, mediaMode)
    }

    fun onPBXServiceRangeChanged(range: Int) {
        Logger2.e(TAG, "onPBXServiceRangeChanged, %d", range)
    }

    fun onParkResult(callId: String?, bean: CmmCallParkParamBean?) {
        Logger2.e(TAG, "onParkResult, %s", callId)
    }

    fun onRequestMMRTokenFailed(callId: String?) {
        Logger2.e(TAG, "onRequestMMRTokenFailed, %s", callId)
    }

    fun onSwitchCallToCarrierResult(callId: String?, result: Boolean, nextType: Int) {
        Logger2.e(TAG, "onSwitchCallToCarrierResult, %s, %b, %d", callId, result, nextType)
    }

    fun onAutoE2EEStart(callId: String?) {
        Logger2.e(TAG, "onAutoE2EEStart, %s", callId)
    }

    fun onE2EECallStartedResult(callId: String?, result: CmmSIPCallE2EEResult?) {
        Logger2.e(TAG, "onE2EECallStartedResult, %s", callId)
    }

    // endregion

    // region registration and account

    fun handleRegisterResult(result: SipCallStatusInfo?) {
        Logger2.e(TAG, "handleRegisterResult")
    }

    fun handlePBXUserStatusChange(status: Int) {
        Logger2.e(TAG, "handlePBXUserStatusChange, %d", status)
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

    /** The PBX feature options changed: a nomadic emergency location switched off stops its checks. */
    fun n(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
        val bit = PBXFeatureUtil.getFeatureOption(changedBits, 45) ?: return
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

    fun onNotifyCheckNomadic911Result(success: Boolean, location: PhoneProtos.CmmSIPCallNomadicLocation?) {
        Logger2.e(TAG, "onNotifyCheckNomadic911Result, %b", success)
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
    }

    fun onChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {
        Logger2.e(TAG, "onChangeBargeEmergencyCallStatus, %s, %d, %d", callId, bargeId, status)
    }

    // endregion

    // region meeting integration

    fun onPeerJoinMeetingResult(callId: String?, meetingId: Long, result: Int) {
        Logger2.e(TAG, "onPeerJoinMeetingResult, %s, %d, %d", callId, meetingId, result)
    }

    fun onReceivedJoinMeetingRequest(callId: String?, meetingId: Long, pmiLink: String?, pwd: String?, type: Int) {
        Logger2.e(TAG, "onReceivedJoinMeetingRequest, %s, %d, %s, %d", callId, meetingId, pmiLink, type)
    }

    fun onMeetingStartedResult(callId: String?, meetingId: Long, pwd: String?, success: Boolean) {
        Logger2.e(TAG, "onMeetingStartedResult, %s, %d, %b", callId, meetingId, success)
    }

    fun onMeetingJoinedResult(callId: String?, success: Boolean) {
        Logger2.e(TAG, "onMeetingJoinedResult, %s, %b", callId, success)
    }

    fun onMeetingCancelResult(callId: String?, result: Int) {
        Logger2.e(TAG, "onMeetingCancelResult, %s, %d", callId, result)
    }

    fun onMeetingStateChanged(state: Int) {
        Logger2.e(TAG, "onMeetingStateChanged, %d", state)
    }

    /** The meeting's audio session became active (true) or inactive. */
    fun onMeetingAudioSessionStatus(active: Boolean) {
        Logger2.e(TAG, "onMeetingAudioSessionStatus, %b", active)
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

    /**
     * The phone numbers of an address book contact for a VIP group item, each number with its label (the
     * address book cache keeps no labels, so they are empty).
     */
    fun getLabelPhones(contact: AddressBookSyncManager.Contact?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        if (contact == null) {
            return result
        }
        for (number in contact.getPhoneNumberList()) {
            if (StringUtil.isEmptyOrNull(number)) {
                continue
            }
            result[number] = ""
        }
        return result
    }

    // endregion

    // region UI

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
