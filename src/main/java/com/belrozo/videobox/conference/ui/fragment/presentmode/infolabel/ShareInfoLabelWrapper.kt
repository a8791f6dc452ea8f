/*
 * Drives a share-info label panel that is switched off entirely when the wrapper is built as
 * disabled. init ties two view-model flows to the fragment's lifecycle and copies each emitted
 * value into the shared proxy, which also backs any panel view created here. A share-UI listener
 * stays registered between the fragment's create and destroy events. The conference command
 * delegate is handed out only through a callback, and it reports through the same status listener.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.delegate.ShareInfoLabelPanelConfCommandDelegate
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.view.ShareInfoLabelPanelView
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import us.zoom.ktx.lifecycleOwnerOrNull
import us.zoom.proguard.ConfCommandDelegate
import us.zoom.proguard.InfoViewState
import us.zoom.proguard.Logger
import us.zoom.proguard.ShareUIManager
import us.zoom.proguard.ShareUserInfoViewState

class ShareInfoLabelWrapper(
    private val disabled: Boolean,
    private val shareInfoLabelViewModelCallback: () -> ShareInfoLabelViewModel?,
) {
    /**
     * The callback runs on every read, so the view model can change or become null between calls.
     */
    internal val viewModel get() = shareInfoLabelViewModelCallback()

    // The label is only shown when the wrapper was not created as disabled
    private val isValid: Boolean get() = !disabled

    internal val statusChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelStatusChangedListener(this)
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access to these lazy members must not
     * race across threads.
     */
    private val confCommandDelegate by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelPanelConfCommandDelegate(statusChangedListener)
    }

    /**
     * One proxy instance is shared: the flow collectors write into it and each panel view reads
     * from it.
     */
    internal val proxy: ShareInfoLabelProxy by lazy(LazyThreadSafetyMode.NONE, ShareInfoLabelWrapperShareInfoLabelProxyClosure2)

    internal val shareUIListener by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelUIListener(this)
    }

    fun init(fragment: Fragment) {
        // With no view model nothing is collected and no listener is registered, even when the
        // wrapper is enabled.
        val viewModel: ShareInfoLabelViewModel = viewModel ?: return
        if (isValid) {
            // Each flow needs its own coroutine because collect suspends until cancelled;
            // repeatOnLifecycle stops collection below STARTED and restarts it when the fragment
            // starts again.
            fragment.lifecycleOwnerOrNull()?.lifecycleScope?.launch {
                fragment.lifecycleOwnerOrNull()?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.waitingInfo.collect(WaitingInfoStateCollector())
                }
            }
            fragment.lifecycleOwnerOrNull()?.lifecycleScope?.launch {
                fragment.lifecycleOwnerOrNull()?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.shareUserInfo.collect(ShareUserInfoStateCollector())
                }
            }
            // If init runs after onCreate, the observer is still caught up to the current state,
            // so the listener gets registered.
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    ShareUIManager.getInstance().addListener(shareUIListener)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    ShareUIManager.getInstance().removeListener(shareUIListener)
                }
            })
        }
    }

    fun createShareInfoLabelPanelView(context: Context?): View? {
        Logger.e(LOG_TAG, "[createShareInfoLabelPanelView] isValid:${isValid}")
        // Both a disabled wrapper and a null context yield no view.
        if (!isValid) return null
        return context?.let { ShareInfoLabelPanelView(proxy, it) }
    }

    fun runWithConfCommandDelegate(block: (ConfCommandDelegate) -> Unit) {
        if (isValid) {
            // When disabled, the block is skipped and never sees the delegate.
            block(confCommandDelegate)
        }
    }

    /**
     * These are inner classes so each emission can write straight into the wrapper's proxy.
     */
    private inner class WaitingInfoStateCollector : FlowCollector<InfoViewState> {
        override suspend fun emit(value: InfoViewState) {
            Logger.e(LOG_TAG, "[waitingInfoViewState] $value")
            proxy.waitingInfoContent = value.waitingInfo
        }
    }

    private inner class ShareUserInfoStateCollector : FlowCollector<ShareUserInfoViewState> {
        override suspend fun emit(value: ShareUserInfoViewState) {
            Logger.e(LOG_TAG, "[shareUserInfoViewState] $value")
            proxy.shareUserInfoContent = value.userInfo
        }
    }

    companion object {
        private const val LOG_TAG = "ShareInfoLabelWrapper"
    }
}
