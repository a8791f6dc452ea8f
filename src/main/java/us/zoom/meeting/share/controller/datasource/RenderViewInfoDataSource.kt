/*
 * Supplies what a share render view needs to decide what to draw: the video and share source to
 * subscribe to, plus video feature and multi-instance flags. Every method reads straight through
 * to a static helper, or to the share controller host found through ServiceLocator, with nothing
 * cached, so each call reflects the current state.
 */
package us.zoom.meeting.share.controller.datasource

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import us.zoom.module.api.meeting.IMeetingShareControllerHost
import us.zoom.proguard.DefaultShareIdProvider
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ShareUtils
import us.zoom.proguard.SourceIdentity
import us.zoom.proguard.VideoFeatureHelper
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class RenderViewInfoDataSource constructor(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    private fun getShareControllerHost(): IMeetingShareControllerHost? {
        return ServiceLocator.getInstance().getService(IMeetingShareControllerHost::class.java)
    }

    fun getVideoToSubscribe(isPip: Boolean): SourceIdentity =
        ZmVideoMultiInstHelper.getProperVideoToSubscribeInShareView(isPip)

    /**
     * With no registered host, or no source from the host for the attached activity, this falls
     * back to the default share id paired with 0L. Otherwise the host's pair becomes the
     * SourceIdentity, first part then second.
     */
    fun getShareSourceInfo(): SourceIdentity {
        return getShareControllerHost()
            ?.getProperShareSource(attachedOwner)
            ?.let { SourceIdentity(it.first, it.second) }
            ?: SourceIdentity(DefaultShareIdProvider.getDefaultId(), 0L)
    }

    fun isVideoFeatureEnabled() = VideoFeatureHelper.isEnabled()

    fun isVideoMultiInstActive() = ZmVideoMultiInstHelper.isVideoMultiInstActive()

    fun isVideoMultiInstEnabled() = ZmVideoMultiInstHelper.isVideoMultiInstEnabled()

    fun isVideoInShareViewEnabled() = ZmVideoMultiInstHelper.isVideoInShareViewEnabled()

    /**
     * The merge setting is read for the current instance type only.
     */
    fun isVideoMergedOnShare2() = ZmShareMultiInstHelper.getInstance()
        .settingsByInstType
        .isVideoMergedOnShare(
            ShareUtils.getCurrentInstType()
        )
}
