package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource.ShareInfoLabelDataSource

/** The texts of the share info label, for the normal share shown now. */
class InfoLabelRepository(private val dataSource: ShareInfoLabelDataSource) {

    /** "... is sharing" while the share's content arrives and the label may show; else null. */
    fun a(): String? {
        val source = dataSource.getCurrentNormalShareUser() ?: return null
        if (!dataSource.isReceivingShare(source) || !dataSource.canShowShareUserInfoLabel()) return null
        return dataSource.getShareUserInfoContent(source)
    }

    /** "Waiting for ... to share" until the share's content arrives; else null. */
    fun b(): String? {
        val source = dataSource.getCurrentNormalShareUser() ?: return null
        return if (dataSource.isReceivingShare(source)) null else dataSource.getWaitingInfoContent(source)
    }

    fun a(activity: FragmentActivity) {
        dataSource.bindAttachedOwner(activity)
    }
}
