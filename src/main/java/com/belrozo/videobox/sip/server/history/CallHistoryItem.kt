package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.ZMPhoneSearchHelper
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean
import us.zoom.proguard.PhoneNumberUtils
import us.zoom.videomeetings.R

/**
 * An entry of the phone's call history (a call log of a call log view), as the core gives it, with the name and
 * avatar the phone shows for its peer: a Zoom contact or an address book entry with the peer's number, else the name
 * the PBX gave. The history list keys its entries by their call log id ([callerNumber], [id]).
 */
class CallHistoryItem(private var callLog: PhoneProtos.CmmCallLogProto) {

    private var searchedName: String? = null
    private var searched = false
    private var avatarPath: String? = null
    private var avatarSearched = false
    private var needUpdateName = false
    private var recordingItem: CmmSIPRecordingItemBean? = null

    /** The name shown for the peer. */
    var displayName: String = callLog.peerName
        private set

    val id: String get() = callLog.id

    /** The key of the entry in the history list and its selection: the call log id. */
    val callerNumber: String get() = callLog.id

    val callId: String get() = callLog.callId
    val peerPhoneNumber: String get() = callLog.peerNumber
    val peerJid: String? get() = callLog.peerJid.ifEmpty { null }
    val displayNumber: String get() = PhoneNumberUtils.formatPhoneNumber(callLog.peerNumber)
    val duration: Long get() = callLog.duration
    val startTime: Long get() = callLog.startTime
    val parkTime: Long get() = callLog.parkTime
    val spamLevel: Int get() = callLog.spamLevel
    val summaryId: String get() = callLog.summaryId
    val summaryCount: Int get() = callLog.summaryCount
    val recordingId: String? get() = callLog.recordingId.ifEmpty { null }
    val recordingType: Int get() = callLog.recordingType
    val voicemailId: String? get() = callLog.voicemailId.ifEmpty { null }
    val isInbound: Boolean get() = callLog.isInbound

    /** An entry that can't be called back or opened: the caller hid the number. */
    val isDisabled: Boolean get() = isHiddenNumber()

    /** The recording of the call: the one the core sent last, else one with the call log's recording id. */
    val recording: CmmSIPRecordingItemBean
        get() {
            var item = recordingItem
            if (item == null) {
                item = CmmSIPRecordingItemBean.protoToSIPRecordingItemBean(
                    PhoneProtos.CmmSIPRecordingItemProto.newBuilder().setId(callLog.recordingId).build()
                )
                recordingItem = item
            }
            return item!!
        }

    /** Whether the name was not found among the contacts: the PBX's name (or none) is shown. */
    val isDisplaySearchNameInDefault: Boolean get() = searched && searchedName == null

    init {
        checkUpdateDisplayName()
    }

    fun setRecording(item: CmmSIPRecordingItemBean?) {
        recordingItem = item
    }

    /** Takes the core's newer state of this call log. */
    fun setCallLog(other: CallHistoryItem?) {
        if (other == null) {
            return
        }
        callLog = other.callLog
        resetDisplayName()
    }

    fun isDeletedItem(): Boolean = callLog.deleted
    fun isHiddenNumber(): Boolean = callLog.hiddenNumber || callLog.peerNumber.isEmpty()
    fun isParkedCall(): Boolean = callLog.parked
    fun hasParkTime(): Boolean = callLog.parkTime > 0
    fun isE2EECall(): Boolean = callLog.e2Ee
    fun isMissedCall(): Boolean = callLog.isInbound && callLog.result == RESULT_MISSED
    fun canPlayRecording(): Boolean = !isDeletedItem()

    /** Whether the peer is a Zoom contact or in the address book. */
    fun isKnownContact(): Boolean {
        checkUpdateDisplayName()
        return searchedName != null
    }

    /** What became of the call: its direction, and the voicemail it left. */
    fun getStatusText(withVoicemail: Boolean): String? {
        val context = VideoBoxApplication.getInstance() ?: return null
        val direction = context.getString(
            if (callLog.isInbound) R.string.zm_sip_history_incoming_call else R.string.zm_msg_calling_out_54639
        )
        if (withVoicemail && voicemailId != null) {
            return "$direction, ${context.getString(R.string.zm_sip_history_voicemail)}"
        }
        return direction
    }

    // region name and avatar

    fun hasDisplaySearchName(): Boolean = searchedName != null

    fun clearDisplaySearchName() {
        searched = false
        searchedName = null
    }

    fun hasDisplayAvatar(): Boolean = avatarPath != null

    fun clearDisplayAvatar() {
        avatarSearched = false
        avatarPath = null
    }

    fun getDisplayAvatar(): String? = avatarPath

    /** Looks the peer up among the contacts if not done yet; true if the shown name changed. */
    fun checkUpdateDisplayName(): Boolean {
        if (searched) {
            return false
        }
        searched = true
        val buddy = ZMPhoneSearchHelper.getInstance().getBuddyMetaInfo(peerJid, callLog.peerNumber)
        searchedName = buddy?.getScreenName()?.ifEmpty { null }
            ?: ZMPhoneSearchHelper.getInstance().getZoomContact(callLog.peerNumber)?.displayName?.ifEmpty { null }
        val name = searchedName ?: callLog.peerName
        if (name == displayName) {
            return false
        }
        displayName = name
        return true
    }

    /** Looks up the peer's avatar if not done yet; true if one was found. */
    fun checkUpdateDisplayAvatar(): Boolean {
        if (avatarSearched) {
            return false
        }
        avatarSearched = true
        avatarPath = ZMPhoneSearchHelper.getInstance().getBuddyMetaInfo(peerJid, callLog.peerNumber)
            ?.getAvatarPath()?.ifEmpty { null }
        return avatarPath != null
    }

    fun resetDisplayName() {
        clearDisplaySearchName()
        checkUpdateDisplayName()
    }

    fun needUpdateName(): Boolean = needUpdateName

    fun setNeedUpdateName(need: Boolean) {
        needUpdateName = need
    }

    /** A peer of a shared line whom the PBX gave neither a name nor a JID. */
    fun isSharedNameUnknown(): Boolean = callLog.peerName.isEmpty() && peerJid == null

    /** The peer has a JID but is not among the contacts yet: the chat core is to be asked. */
    fun isPendingNameLookup(): Boolean = peerJid != null && searchedName == null

    fun needsDisplayRefresh(): Boolean = needUpdateName

    // endregion

    companion object {
        /** The call's result when nobody answered. */
        const val RESULT_MISSED = 1
    }
}
