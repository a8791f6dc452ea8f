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
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel
import us.zoom.proguard.ChosenViewFragment
import us.zoom.proguard.ShareSourceManager
import us.zoom.proguard.UserIntent

/**
 * The present-mode view of the share chosen in the share viewer: the share, with the proctoring panel and the
 * share info label over it.
 */
class PresentModeFragment : ChosenViewFragment() {

    private var shareControllerViewModel: ShareControllerViewModel? = null

    private val proctoringPanelWrapper = ProctoringPanelWrapper(false) { shareControllerViewModel }

    private val shareInfoLabelWrapper = ShareInfoLabelWrapper(false) { getViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // the share session shown is that of the chosen share's sharer
        val sessionId = ShareSourceManager.getSelectorState(activity)?.shareSourceInfo?.userId ?: 0L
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
    }

    companion object {
        fun newInstance() = PresentModeFragment()
    }
}
