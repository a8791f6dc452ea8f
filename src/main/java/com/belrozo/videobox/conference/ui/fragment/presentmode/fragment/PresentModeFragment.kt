package com.belrozo.videobox.conference.ui.fragment.presentmode.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.ShareInfoLabelWrapper
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel.Companion.getViewModel
import com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.ProctoringPanelWrapper
import com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol.RemoteControlPanelWrapper
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel
import us.zoom.presentmode.viewer.render.combine.CombineUnit
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.presentmode.viewer.repository.ShareZoomRepository
import us.zoom.presentmode.viewer.usecase.ShareInfoUseCase
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.CombineUnitType
import us.zoom.proguard.RemoteControlHost
import us.zoom.proguard.ShareInfoRepository
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ChosenViewFragment
import us.zoom.proguard.ShareType
import us.zoom.proguard.UserIntent

/**
 * The present-mode view of the share chosen in the share viewer: the share, drawn in a share unit that fills the view,
 * with the proctoring panel (while the share of proctoring mode is full screen), the share info label and the remote
 * control panel over it.
 */
class PresentModeFragment : ChosenViewFragment() {

    private var shareControllerViewModel: ShareControllerViewModel? = null

    private val proctoringPanelWrapper = ProctoringPanelWrapper(false) { shareControllerViewModel }

    private val shareInfoLabelWrapper = ShareInfoLabelWrapper(false) { getViewModel() }

    private val remoteControlPanelWrapper = RemoteControlPanelWrapper(false)

    override val type: ShareType = ShareType.Present

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // the share session shown is that of the chosen share's sharer
        val chosen = shown?.shareSourceInfo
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
        (chosen as? ShareSourceInfo.ShareSourceInfoItem)?.let { remoteControlPanelWrapper.init(this, remoteControlHostOf(view, it)) }
        remoteControlPanelWrapper.setContainerProvider { view as ViewGroup }
        // the share of proctoring mode goes full screen or leaves it: the panels over it are made anew
        AddOrRemoveConfLiveDataImpl().addObservers(viewLifecycleOwner,
            mapOf(ZmConfUICmdType.ON_PROCTORING_MODE_SHARE_STATUS_CHANGED to Observer<Boolean> { remake() }))
    }

    /** The remote control's host: the unit that draws [share] over all of [view], mapping its points to the shared screen. */
    private fun remoteControlHostOf(view: View, share: ShareSourceInfo.ShareSourceInfoItem): RemoteControlHost {
        val zoom = ShareZoomRepository(share.instType, share.userId)
        val units = RenderInfoRepository(zoom)
        units.addCombineUnit(CombineUnitType.Share.INSTANCE, CombineUnit.ButtonStylePrimary(shareUnitOf(view, share)))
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
