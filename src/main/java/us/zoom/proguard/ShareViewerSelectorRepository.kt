package us.zoom.proguard

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.ui.fragment.selector.datasource.ShareViewerSelectorDatasource

class ShareViewerSelectorRepository(private val datasource: ShareViewerSelectorDatasource) {
    fun getSelectedNormalShareSourceInfo(): ShareSourceInfo.ShareSourceInfoItem? = datasource.getSelectedNormalShareSourceInfo()

    /** Whether the videos are shown on the share of meeting instance [instType] (present mode). */
    fun isVideoMergedOnShare(instType: Int): Boolean =
        ZmShareMultiInstHelper.getInstance().settingsByInstType.isVideoMergedOnShare(instType)
}
