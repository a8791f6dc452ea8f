/*
 * Looks up the selector state for the attached activity and takes its share source info. It
 * returns that info only when it is a ShareSourceInfoItem, and logs the result.
 */
package com.belrozo.videobox.conference.ui.fragment.selector.datasource

import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareSourceInfo.ShareSourceInfoItem
import us.zoom.proguard.ShareSourceManager
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class ShareViewerSelectorDatasource(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object{
        private const val TAG3: String = "ShareViewerSelectorDatasource"
    }

    fun getSelectedNormalShareSourceInfo(): ShareSourceInfoItem? {
        return (ShareSourceManager.getSelectorState(attachedOwner))?.getShareSourceInfo()
            .let {
                // A missing selector state and a source of any other type both end as null here,
                // because let runs on null too and the type check fails; the also step then logs
                // the result either way.
                if (it is ShareSourceInfoItem) it else null
            }.also {
                Logger2.info(TAG3, "[getSelectedNormalShareSourceInfo] info:$it")
            }
    }
}
