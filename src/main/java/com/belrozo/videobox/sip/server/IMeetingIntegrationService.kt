/*
 * Wraps a native meeting-integration handle so SIP calls can join, start, upgrade to, transfer to,
 * or invite peers into a meeting. Every public call into native code is guarded by a handle check
 * that returns false, 0 or 3 when the handle is 0. Most string arguments pass through
 * StringUtil.safeString before the native call, and several methods also reject an empty call ID
 * up front. addListener attaches the shared IMeetingIntegrationServiceListenerUI instance,
 * initializing it if needed, and removeListener detaches it.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils

import us.zoom.proguard.StringUtil

class IMeetingIntegrationService //wrap sip sdk
/**
 * wrap sip sdk
 */
internal constructor(private val handle: Long) {

    val nativeHandle: Long //wrap sip sdk
        get() = handle

    // If the listener is not yet initialized and init returns 0, nothing is attached.
    fun addListener() {
        if (handle == 0L) return
        val listenerUi = IMeetingIntegrationServiceListenerUI.instance
        if (!listenerUi.initialized()) {
            if (listenerUi.init() == 0L) return
        }
        setListenerImpl(handle, listenerUi.mNativeHandler)
    }

    fun removeListener() {
        if (handle == 0L) return
        val listenerUi = IMeetingIntegrationServiceListenerUI.instance
        // Skips the native call when the listener has no initialized native handle.
        if (!listenerUi.initialized()) return
        removeListenerImpl(handle, listenerUi.mNativeHandler)
    }

    //sip call in meeting
    fun isInCurrentMeeting(meetingId: Long): Boolean {
        if (handle == 0L) return false
        return isInCurrentMeetingImpl(handle, meetingId)
    }

    val meetingState: Int
        get() {
            // Returns 0 when there is no handle; any other value comes from native code unchanged.
            if (handle == 0L) return 0
            return getMeetingStateImpl(handle)
        }

    fun joinMeeting(callId: String?, meetingNumber: Long, pwd: String?, type: Int, silent: Int): Boolean {
        if (handle == 0L) return false
        // Unlike upgradeToMeeting, this does not reject an empty callId, which goes to native code
        // after safeString.
        val tmp = StringUtil.safeString(callId)
        val tmpPwd = StringUtil.safeString(pwd)
        return joinMeetingImpl(handle, tmp, meetingNumber, tmpPwd, type, silent)
    }

    fun upgradeToMeeting(callId: String?, attendeeCheckCode: Long, pwd: String?): Boolean {
        if (handle == 0L) return false
        // An empty or null callId fails here, before the native call.
        if (TextUtils.isEmpty(callId)) return false
        val tmp = StringUtil.safeString(callId)
        val tmpParams = StringUtil.safeString(pwd)
        return upgradeToMeetingImpl(handle, tmp, attendeeCheckCode, tmpParams)
    }


    fun joinMeetingByPMILink(callId: String?, pmiLinkName: String?, pwd: String?): Boolean {
        if (handle == 0L) return false
        if (StringUtil.isEmptyOrNull(callId)) return false
        // Every string argument passes through safeString once the callId emptiness check has
        // passed.
        return joinMeetingByPMILinkImpl(handle, StringUtil.safeString(callId), StringUtil.safeString(pmiLinkName),
                StringUtil.safeString(pwd))
    }

    // Reports false when there is no handle rather than asking native code.
    val isMeetingE2EEEnabled get() = if (handle == 0L) false else isMeetingE2EEEnabledImpl(handle)

    fun stopCurrentMeet(): Boolean {
        return if (handle == 0L) false else stopCurrentMeetImpl(handle)
    }

    fun startMeeting(callId: String?): Boolean {
        if (handle == 0L) return false
        val tmp = StringUtil.safeString(callId)
        return startMeetingImpl(handle, tmp)
    }

    // An empty callId and a 0 handle both return 3 without reaching native code; otherwise the
    // native result is returned as is.
    fun transferToMeeting(callId: String?): Int {
        if (TextUtils.isEmpty(callId)) return 3

        if (handle == 0L) return 3

        val tmp = StringUtil.safeString(callId)
        return transferToMeetingImpl(handle, tmp)

    }

    fun notifyMeetingToTurnOnOffAudio(turnOn: Boolean): Boolean {
        if (handle == 0L) return false
        return notifyMeetingToTurnOnOffAudioImpl(handle, turnOn)
    }

    fun sendCancelMeetingResult(callId: String?, result: Int): Boolean {
        if (handle == 0L) return false
        // Rejects an empty callId before calling native code.
        if (StringUtil.isEmptyOrNull(callId)) return false
        val tmp = StringUtil.safeString(callId)
        return sendCancelMeetingResultImpl(handle, tmp, result)
    }

    private external fun sendCancelMeetingResultImpl(handle: Long, callId: String, result: Int): Boolean

    private external fun setListenerImpl(handle: Long, mNativeHandle: Long)

    private external fun removeListenerImpl(handle: Long, mNativeHandle: Long)

    private external fun isInCurrentMeetingImpl(handle: Long, meetingId: Long): Boolean

    private external fun getMeetingStateImpl(handle: Long): Int

    private external fun joinMeetingImpl(pbxNativeHandle: Long, callId: String?,
                                         meetingNumber: Long, pwd: String?, type: Int, silent: Int): Boolean

    private external fun joinMeetingByPMILinkImpl(pbxNativeHandle: Long, callId: String?,
                                                  pmiLinkName: String?, pmiLinkPassword: String?): Boolean

    private external fun startMeetingImpl(handle: Long, param: String): Boolean

    private external fun stopCurrentMeetImpl(handle: Long): Boolean

    private external fun upgradeToMeetingImpl(handle: Long, callId: String?,
                                              attendeeCheckCode: Long, pwd: String?): Boolean

    private external fun transferToMeetingImpl(handle: Long, param: String): Int

    private external fun notifyMeetingToTurnOnOffAudioImpl(handle: Long, turnOn: Boolean): Boolean

    private external fun isMeetingE2EEEnabledImpl(handle: Long): Boolean

    /**
     * check the peer device is support pmlinkName
     *
     * @return boolean
     */
    fun isPeerSupportPMILinkName(callId: String): Boolean {
        // callId goes to native code as given, with only a handle check and no emptiness check.
        if (handle == 0L) return false
        return isPeerSupportPMILinkNameImpl(handle, callId)
    }

    /**
     * invite the peer device to start meeting using the pmi link name
     *
     * @return boolean
     */
    fun inviteToMeetingByPMILinkName(callId: String?, pmiLinkName: String?, pwd: String?): Boolean {
        if (handle == 0L) return false
        if (StringUtil.isEmptyOrNull(callId)) return false
        // The non-null assertion relies on the isEmptyOrNull check above having returned false;
        // the link name and password go through safeString.
        return inviteToMeetingByPMILinkNameImpl(handle, callId!!, StringUtil.safeString(pmiLinkName),
                StringUtil.safeString(pwd))
    }

    /**
     * invite the peer device to start meeting using the meeting ID
     *
     * @return boolean
     */
    fun inviteToMeetingByMeetingID(callId: String?, meetingNumber: Long, pwd: String?, encryptedType: Int): Boolean {
        if (handle == 0L) return false
        if (StringUtil.isEmptyOrNull(callId)) return false
        // Uses the same guard order as the PMI link invite (handle, then callId, then the native
        // call), with meetingNumber and encryptedType passed unchanged.
        return inviteToMeetingByMeetingIDImpl(handle, callId!!, meetingNumber, StringUtil.safeString(pwd), encryptedType)
    }

    private external fun isPeerSupportPMILinkNameImpl(handle: Long, callId: String): Boolean
    private external fun inviteToMeetingByPMILinkNameImpl(handle: Long, callId: String, pmiLinkName: String?,
                                                          pmiLinkPassword: String?): Boolean

    private external fun inviteToMeetingByMeetingIDImpl(handle: Long, callId: String, meetingNumber: Long, password: String?,
                                                        encryptedTypeInt: Int): Boolean
}
