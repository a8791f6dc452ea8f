package us.zoom.proguard

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper

/** The computer audio of a normal share plays while that share is displayed. */
class NormalShareSoundDataSource {

    fun updateShareSound(oldShareSource: ShareSource?, newShareSource: ShareSource?) {
        subscribe(oldShareSource, false)
        subscribe(newShareSource, true)
    }

    private fun subscribe(shareSource: ShareSource?, on: Boolean) {
        val info = shareSource?.info as? ShareSourceInfo.ShareSourceInfoItem ?: return
        ZmShareMultiInstHelper.getInstance().settingsByInstType.getShareObj(info.instType)
            ?.subscribeShareSound(info.userId, on)
    }
}
