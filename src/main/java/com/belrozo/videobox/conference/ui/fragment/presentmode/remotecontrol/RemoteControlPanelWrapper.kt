/*
 * Connects a remote-control panel to a fragment's lifecycle, and does nothing when constructed
 * with suppressed set. init takes the view model from the fragment's activity and stores the host.
 * It then adds an observer that registers a UI listener and starts control on create, and tears
 * everything down on destroy. While the fragment's view is at least STARTED, each state the view
 * model emits is sent back to it as a panel state intent.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.meeting.remotecontrol.RemoteControlViewModel
import us.zoom.meeting.remotecontrol.RemoteControlViewModel.Companion.obtainViewModel
import us.zoom.proguard.GestureInterceptors
import us.zoom.proguard.RemoteControlHost
import us.zoom.proguard.RemoteControlIntent
import us.zoom.proguard.RemoteControlPanelIntent
import us.zoom.proguard.RemoteControlResetIntent
import us.zoom.proguard.RemoteControlUiListener
import us.zoom.proguard.ShareUIManager

class RemoteControlPanelWrapper(private val suppressed: Boolean) {

    companion object {
        private const val TAG = "RemoteControlPanelWrapper"
    }

    private var host: RemoteControlHost? = null
    private var viewModel: RemoteControlViewModel? = null

    /**
     * Built once, on first access; if viewModel is null at that moment the listener stays null for
     * this wrapper's lifetime.
     */
    private val remoteControlRelativedUiListener by lazy(LazyThreadSafetyMode.NONE) {
        viewModel?.let { RemoteControlUiListener(it) }
    }

    private val gestureInterceptor by lazy(LazyThreadSafetyMode.NONE) {
        object : GestureInterceptors.Interceptor {
            /**
             * Every gesture reports false, meaning not consumed, when no view model is present.
             */
            override fun interceptLongPress(x: Float, y: Float): Boolean = viewModel?.evaluateGesture { it.interceptLongPress(x, y) } ?: false
            override fun interceptDoubleClick(x: Float, y: Float): Boolean = viewModel?.evaluateGesture { it.interceptDoubleClick(x, y) } ?: false
            override fun interceptSingleClick(x: Float, y: Float): Boolean = viewModel?.evaluateGesture { it.interceptSingleClick(x, y) } ?: false
            override fun interceptDoubleDragging(dxFromBegin: Float, dyFromBegin: Float, dxFromLast: Float, dyFromLast: Float): Boolean = viewModel?.evaluateGesture { it.interceptDoubleDragging(dxFromBegin, dyFromBegin, dxFromLast, dyFromLast) } ?: false
        }
    }

    fun stopRemoteControl() {
        viewModel?.sendIntent(RemoteControlIntent.Stop)
    }

    /**
     * Sends an intent only when the host actually changes to a non-null value; a repeated host or
     * null just updates the field.
     */
    private fun updateHost(value: RemoteControlHost?) {
        if (host != value) {
            host = value
            if (value != null) {
                viewModel?.sendIntent(RemoteControlPanelIntent.Host(value))
            }
        }
    }

    /**
     * When suppressed, callers get null and the lazy interceptor is never built.
     */
    fun getInterceptor(): GestureInterceptors.Interceptor? = if (!suppressed) gestureInterceptor else null

    fun init(fragment: Fragment, host: RemoteControlHost) {
        if (suppressed) {
            return
        }
        // This is null when the fragment has no activity; the host is then never stored, so
        // onCreate sends nothing.
        viewModel = fragment.activity?.let { it.obtainViewModel() }
        if (viewModel != null) {
            updateHost(host)
        }
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                remoteControlRelativedUiListener?.let { ShareUIManager.getInstance().addListener(it) }
                // The host is re-sent right before Start so the view model holds it when control
                // begins.
                this@RemoteControlPanelWrapper.host?.let {
                    viewModel?.let { viewModel ->
                        viewModel.sendIntent(RemoteControlPanelIntent.Host(it))
                        viewModel.sendIntent(RemoteControlIntent.Start)
                    }
                }
            }

            // Resets the view model, clears the host and then drops the view model, after which
            // every public method does nothing.
            override fun onDestroy(owner: LifecycleOwner) {
                remoteControlRelativedUiListener?.let { ShareUIManager.getInstance().removeListener(it) }
                viewModel?.sendIntent(RemoteControlResetIntent)
                updateHost(null)
                viewModel = null
            }
        })

        // Forward view state to the panel while the view lifecycle is at least STARTED.
        val minState = Lifecycle.State.STARTED
        // If the fragment has no view lifecycle yet, no collection is launched, and this call does
        // not retry later.
        fragment.viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            fragment.viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(minState) {
                viewModel?.state?.collect { value ->
                    viewModel?.sendIntent(RemoteControlPanelIntent.State(value))
                }
            }
        }
    }

    /**
     * Returns null when init has not set a view model or destroy has cleared it.
     */
    fun setContainerProvider(containerCallback: () -> ViewGroup): Unit? {
        return viewModel?.attachContainer(containerCallback)
    }

    fun getContainer(viewContext: Context?): ViewGroup? {
        return if (viewContext != null) viewModel?.createView(viewContext) else null
    }
}
