/*
 * Supplies the presenting-mode share info label with the data it needs, reading meeting state
 * through the attached FragmentActivity. A visibility check decides whether the label may appear
 * at all. The selector's current share item is then looked up. That item feeds the receiving check
 * and the two text builders. The text builders resolve the sharer's screen name and format it into
 * a localized string, yielding null when the name is unusable or the owner is detached.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource

import androidx.fragment.app.FragmentActivity

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper

import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ShareSourceInfo.ShareSourceInfoItem
import us.zoom.proguard.ShareSourceManager
import us.zoom.proguard.ShareSourceInfo
import us.zoom.uicommon.datasource.BaseLifecycleDataSource
import us.zoom.videomeetings.R

class ShareInfoLabelDataSource(activity: FragmentActivity) : BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object {

        private const val TAG = "ShareInfoLabelDataSource"
    }

    /**
     * Returns true only when the meeting service exists, an owner is attached, the toolbar is
     * hidden and no edit is in progress; the checks stop at the first failure, so the log names
     * that reason.
     */
    fun canShowShareUserInfoLabel(): Boolean {
        val service = ServiceLocator.a().a(IZmMeetingService::class.java)
        if (service == null) {
            Logger2.a(TAG, "[canShowShareUserInfoLabel] meetingServiceProvider is null")
            return false
        }
        // A detached owner makes the label unavailable before any view model is queried.
        val mainConfViewModel = service.getMainConfViewModel(attachedOwner ?: return false)
        if (service.isToolbarShowing(mainConfViewModel)) {
            Logger2.a(TAG, "[canShowShareUserInfoLabel] toolbar is shown")
            return false
        }
        if (service.isInEdit(mainConfViewModel)) {
            Logger2.a(TAG, "[canShowShareUserInfoLabel] is in edit")
            return false
        }
        Logger2.e(TAG, "[canShowShareUserInfoLabel] can show share user label")
        return true
    }

    /**
     * Keeps the selector's share source only if it is a ShareSourceInfoItem; a missing state or
     * any other ShareSourceInfo subtype gives null.
     */
    fun getCurrentNormalShareUser(): ShareSourceInfoItem? =
        (ShareSourceManager.getSelectorState(attachedOwner)?.shareSourceInfo as? ShareSourceInfoItem)
            .also {
                Logger2.e(TAG, "[getCurrentNormalShareUser] result:$it")
            }

    /**
     * A null source counts as not receiving, so callers can pass the result of
     * getCurrentNormalShareUser directly.
     */
    fun isReceivingShare(shareSource: ShareSourceInfoItem?): Boolean {
        if (shareSource == null) {
            Logger2.a(TAG, "[isReceivingShare] share source is null")
            return false
        }

        val isReceivingShare = ZmShareMultiInstHelper
            .getInstance().getSettingsByInstType()
            .isShareContentReceived(shareSource.instType, shareSource.userId)
        Logger2.a(TAG, "[isReceivingShare] result:$isReceivingShare")
        return isReceivingShare
    }

    /**
     * A null or blank screen name returns null rather than a label with an empty name, and a
     * detached owner also gives null; for a name "Ana", the waiting string resource is formatted
     * with "Ana" as its argument.
     */
    fun getWaitingInfoContent(shareSource: ShareSourceInfoItem): String? {
        val screenName =
            ZmVideoMultiInstHelper.b(shareSource.instType)
                .getUserById(shareSource.userId)?.screenName

        if (screenName.isNullOrBlank()) {
            Logger2.f(TAG, "[getWaitingInfoContent] screen name is null or blank")
            return null
        }

        val result = attachedOwner?.getString(R.string.zm_msg_waiting_share, screenName)
        Logger2.e(TAG, "[getWaitingInfoContent] result:$result")
        return result
    }

    /**
     * Uses the same name lookup and blank check as getWaitingInfoContent, so changes to those
     * rules belong in both methods.
     */
    fun getShareUserInfoContent(shareSource: ShareSourceInfoItem): String? {
        val screenName =
            ZmVideoMultiInstHelper.b(shareSource.instType)
                .getUserById(shareSource.userId)?.screenName

        if (screenName.isNullOrBlank()) {
            Logger2.f(TAG, "[getShareUserInfoContent] screen name is null or blank")
            return null
        }

        val result = attachedOwner?.getString(R.string.zm_msg_sharing, screenName)
        Logger2.e(TAG, "[getShareUserInfoContent] result:$result")
        return result
    }
}
