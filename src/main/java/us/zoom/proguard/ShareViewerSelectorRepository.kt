package us.zoom.proguard

import com.belrozo.videobox.conference.ui.fragment.selector.datasource.ShareViewerSelectorDatasource

class ShareViewerSelectorRepository(private val datasource: ShareViewerSelectorDatasource) {
    fun getSelectedNormalShareSourceInfo(): ShareSourceInfo.ShareSourceInfoItem? = datasource.getSelectedNormalShareSourceInfo()
}
