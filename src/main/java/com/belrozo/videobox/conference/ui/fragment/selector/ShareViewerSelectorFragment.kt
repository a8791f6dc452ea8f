/*
 * Hosts one child fragment in the chosen-view container and swaps it between a normal-share view
 * and a present-mode view as the share type changes. After the view is created, the selector view
 * model is built with the activity and initialized, and the share-source view model is fetched
 * through the activity. Then two collectors start. One turns each non-null share type into a child
 * swap. The other passes each share-source emission, null included, on to the selector view model.
 */
package com.belrozo.videobox.conference.ui.fragment.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment
import com.belrozo.videobox.conference.ui.fragment.selector.viewmodel.ShareViewerSelectorViewModelFactor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import us.zoom.ktx.safeViewLifecycleOwner
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel
import us.zoom.proguard.ChosenViewFragment
import us.zoom.proguard.Logger
import us.zoom.proguard.NormalShareFragment
import us.zoom.proguard.ShareSource
import us.zoom.proguard.ShareType
import us.zoom.proguard.ShareViewerSelectorViewModel
import us.zoom.proguard.startSafeTransaction
import us.zoom.videomeetings.R

class ShareViewerSelectorFragment : Fragment() {

    companion object {
        private const val TAG = "ShareViewerSelectorFragment"

        fun newInstance() = ShareViewerSelectorFragment()
    }

    /**
     * Both fields stay null until onViewCreated. Every use goes through safe calls, so nothing
     * happens before they are set.
     */
    private var viewModel: ShareViewerSelectorViewModel? = null
    private var shareSourceViewModel: ShareSourceViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zm_fragment_present_selector_viewer_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initObservers, because the collectors read viewModel; if it were still
        // null they would collect nothing.
        viewModel = ViewModelProvider(this, ShareViewerSelectorViewModelFactor(requireActivity())).get(ShareViewerSelectorViewModel::class.java)
        shareSourceViewModel = activity?.let { with(ShareSourceViewModel) { it.getInstance() } }
        activity?.let { viewModel?.initialize(it) }
        initObservers()
    }

    /**
     * Replaces the child only when the current one is not already the matching kind, so repeated
     * emissions of the same type do not recreate it. For example, Present while a
     * PresentModeFragment is shown yields no new fragment and no transaction. Types other than
     * Normal or Present leave the child unchanged.
     */
    private fun switchNormalShareType(it: ShareType) {
        Logger.e(TAG, "[switchNormalShareType] type:$it")
        val chosenViewFragment = childFragmentManager.findFragmentById(R.id.chosenViewContainer)
        var newChosenViewFragment: ChosenViewFragment? = null

        if (it is ShareType.Normal) {
            if (chosenViewFragment !is NormalShareFragment) //展示从正常共享
                newChosenViewFragment = NormalShareFragment.newInstance()
        }else if (it is ShareType.Present && chosenViewFragment !is PresentModeFragment) {  /****** 演示模式 ******/
            newChosenViewFragment = PresentModeFragment.newInstance()
        }

        newChosenViewFragment?.let { target ->
            this.startSafeTransaction {
                replace(R.id.chosenViewContainer, target, TAG)
            }
        }
    }

    /**
     * 初始化监听集合
     */
    private fun initObservers() {
        /****** 共享状态的接收 ******/
        safeViewLifecycleOwner()?.lifecycleScope?.launch {
            // Collection runs only while the view lifecycle is at least STARTED; when it returns
            // to STARTED, collection restarts with a fresh collector.
            safeViewLifecycleOwner()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.shareType?.collect(ShareTypeCollector(this@ShareViewerSelectorFragment))
            }
        }

        /****** 共享源的接收 ******/
        safeViewLifecycleOwner()?.lifecycleScope?.launch {
            safeViewLifecycleOwner()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareSourceViewModel?.displayShareSourceFlow?.collect(ControlEventCollector(this@ShareViewerSelectorFragment))
            }
        }
    }

    /**
     * 共享源变化监听
     */
    private class ControlEventCollector(private val fragment: ShareViewerSelectorFragment) : FlowCollector<ShareSource?> {
        override suspend fun emit(value: ShareSource?) {
            // The emitted source itself is ignored; only the fact that it changed is passed on.
            fragment.viewModel?.onShareSourceChanged()
        }
    }

    /**
     * 共享状态切换监听
     */
    private class ShareTypeCollector(private val fragment: ShareViewerSelectorFragment) : FlowCollector<ShareType?> {
        override suspend fun emit(value: ShareType?) {
            // Null types are dropped, so the current child stays in place.
            value?.let { fragment.switchNormalShareType(it) }
        }
    }
}
