package com.belrozo.videobox.sip.server

import com.belrozo.videobox.sip.shortcut.IPhoneAppShortcutAPI
import us.zoom.proguard.PBXFeatureUtil

/**
 * Shortcuts to the phone's data that many screens read: the cloud PBX account, the active call and the
 * account's phone settings.
 */
object SipCallUtils {

    private fun getDataService(): IDataService? {
        return CmmSIPModuleManager.getInstance().getPbxModule()?.getDataService()
    }

    @JvmStatic
    fun getCloudPBX(): CloudPBX? {
        return getDataService()?.getCloudPBX()
    }

    /** Same as [getCloudPBX]. */
    @JvmStatic
    fun i(): CloudPBX? {
        return getCloudPBX()
    }

    /** Whether the user has a Zoom Phone account the phone module has loaded. */
    @JvmStatic
    fun isPbxActive(): Boolean {
        return getCloudPBX() != null
    }

    /** The call that goes on now, or null. */
    @JvmStatic
    fun getActiveCallId(): String? {
        return CmmSIPCallManager.getInstance().getCurrentCallId()
    }

    @JvmStatic
    fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun getOneTapJoinMeetingController(): IOneTapJoinMeetingController? {
        val handle = getOneTapJoinMeetingControllerImpl()
        if (handle == 0L) {
            return null
        }
        return IOneTapJoinMeetingController(handle)
    }

    @JvmStatic
    fun getPhoneAppShortcutAPI(): IPhoneAppShortcutAPI? {
        return CmmSIPModuleManager.getInstance().getPbxModule()?.getPhoneAppShortcutAPI()
    }

    /** The languages voicemails and recordings can be transcribed to. */
    @JvmStatic
    fun getTranscriptLanguages(): List<String>? {
        return getDataService()?.getLanguagesForVoicemail()
    }

    /** How many days deleted call logs stay in the trash. */
    @JvmStatic
    fun getTrashRetentionDays(): Long {
        return getDataService()?.getDeletionRecoveryRetentionPeriod() ?: 0L
    }

    /** Whether the account forbids sharing (playing, exporting) recordings and voicemails. */
    @JvmStatic
    fun isSharingDisabled(): Boolean {
        return PBXFeatureUtil.isSharingDisabled()
    }

    /** Whether Zoom Revenue Accelerator is switched on for the user. */
    @JvmStatic
    fun isZRAEnabled(): Boolean {
        return PBXFeatureUtil.isZRAFeatureOn()
    }

    private external fun getOneTapJoinMeetingControllerImpl(): Long
}
