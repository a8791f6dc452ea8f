package com.belrozo.videobox.conference.ui.fragment.presentmode.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.ShareInfoLabelWrapper
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel.Companion.getViewModel
import com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.ProctoringPanelWrapper
import com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol.RemoteControlPanelWrapper
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel
import us.zoom.presentmode.viewer.render.combine.CombineUnit
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.presentmode.viewer.repository.ShareZoomRepository
import us.zoom.presentmode.viewer.usecase.ShareInfoUseCase
import us.zoom.proguard.CombineUnitType
import us.zoom.proguard.RemoteControlHost
import us.zoom.proguard.RenderUnitArea
import us.zoom.proguard.ShareInfoRepository
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ChosenViewFragment
import us.zoom.proguard.ShareSourceManager
import us.zoom.proguard.UserIntent

/**
 * The present-mode view of the share chosen in the share viewer: the share, drawn in a share unit that fills the view,
 * with the proctoring panel, the share info label and the remote control panel over it.
 */
class PresentModeFragment : ChosenViewFragment() {

    private var shareControllerViewModel: ShareControllerViewModel? = null

    private val proctoringPanelWrapper = ProctoringPanelWrapper(false) { shareControllerViewModel }

    private val shareInfoLabelWrapper = ShareInfoLabelWrapper(false) { getViewModel() }

    private val remoteControlPanelWrapper = RemoteControlPanelWrapper(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // the share session shown is that of the chosen share's sharer
        val chosen = ShareSourceManager.getSelectorState(activity)?.shareSourceInfo
        val sessionId = chosen?.userId ?: 0L
        shareControllerViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ShareControllerViewModel(sessionId) as T
        })[ShareControllerViewModel::class.java]
        shareInfoLabelWrapper.init(this)
        proctoringPanelWrapper.createProctoringPanelView(activity)?.let { (view as ViewGroup).addView(it) }
        shareInfoLabelWrapper.createShareInfoLabelPanelView(activity)?.let { (view as ViewGroup).addView(it) }
        proctoringPanelWrapper.runWithConfCommandDelegate { it.register(activity, viewLifecycleOwner) }
        shareInfoLabelWrapper.runWithConfCommandDelegate { it.register(activity, viewLifecycleOwner) }
        getViewModel()?.let {
            it.attachActivity(activity)
            it.sendIntent(UserIntent.UserStartIntent)
        }
        (chosen as? ShareSourceInfo.ShareSourceInfoItem)?.let { remoteControlPanelWrapper.init(this, shareUnitOf(view, it)) }
        remoteControlPanelWrapper.setContainerProvider { view as ViewGroup }
    }

    /** The unit that draws [share] over all of [view]: it maps the view's points to the shared screen. */
    private fun shareUnitOf(view: View, share: ShareSourceInfo.ShareSourceInfoItem): RemoteControlHost {
        val zoom = ShareZoomRepository(share.instType, share.userId)
        val units = RenderInfoRepository(zoom)
        val unit = ZmBaseRenderUnit(share.shareSourceId, RenderUnitArea(0, 0, view.width, view.height))
        units.addCombineUnit(CombineUnitType.Share.INSTANCE, CombineUnit.ButtonStylePrimary(unit))
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> unit.updateRenderUnitArea(RenderUnitArea(0, 0, v.width, v.height)) }
        val shareInfo = ShareInfoUseCase(ShareInfoRepository(), units, zoom)
        return object : RemoteControlHost {
            override fun a(): Long = shareInfo.getCurrentShareUnitRenderInfo()
            override fun a(x: Float, y: Float) = shareInfo.transformPoint(x, y)
            override fun b(x: Float, y: Float) = shareInfo.isInShareUnitArea(x, y)
        }
    }

    companion object {
        fun newInstance() = PresentModeFragment()
    }
}
