/*
 * Builds and manages the remote-control panel view and connects its UI events to the panel, status
 * and gesture repositories. Each panel is created with a listener, which sends attach/detach,
 * control-button, state-change and keyboard input into the repositories, and a host, which lets
 * the panel read the controlling state and move the remote mouse. updateViewState drives
 * visibility: when the repository reports a visibility change, handlePrivilegeChange adds or
 * removes the panel in its container, and then the floater gets the current controller status. The
 * panel reference is cached on attach and cleared on detach or removal, so methods that need it
 * return early while no panel is attached.
 */
package us.zoom.meeting.remotecontrol.usecase

import android.content.Context
import android.view.ViewGroup
import us.zoom.meeting.remotecontrol.repository.RemoteControlGestureRepository
import us.zoom.meeting.remotecontrol.repository.RemoteControlPanelViewRepository
import us.zoom.meeting.remotecontrol.repository.RemoteControlStatusRepository
import us.zoom.meeting.remotecontrol.view.RemoteControlFloaterContainerView
import us.zoom.proguard.ControllingSource
import us.zoom.proguard.KeyCodeIntent
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteControlHost
import us.zoom.proguard.RemoteControlPanelHost
import us.zoom.proguard.RemoteControlPanelListener
import us.zoom.proguard.RemoteControlViewState
import us.zoom.videomeetings.R

/**
 * UseCase for remote control panel view state management.
 *
 * This UseCase handles the UI lifecycle of the remote control panel:
 * - Creating and destroying panel views
 * - Updating panel visibility based on permissions
 */
class RemoteControlPanelViewUseCase(
    private val remoteControlPanelViewRepository: RemoteControlPanelViewRepository,
    private val remoteControlStatusRepository: RemoteControlStatusRepository,
    private val remoteControlGestureRepository: RemoteControlGestureRepository,
) {


    /** Lazily initialized panel view listener that bridges UI events to business logic. */
    private val remoteControlPanelViewListener by lazy(LazyThreadSafetyMode.NONE) {
        // Created once per use case and shared by every panel built by
        // createRemoteControlPanelView.
        object : RemoteControlPanelListener {
            /**
             * The panel is cached before anything else, so later getPanelView lookups can find it;
             * the control-button label is set only when the repository returns a non-null panel
             * name.
             */
            override fun onAttachedToWindow(panelView: ControllingSource) {
                remoteControlPanelViewRepository.updateCachedPanelView(panelView)
                remoteControlPanelViewRepository.getPanelName(panelView.context)?.let { panelName ->
                    panelView.runAsRemoteControlFloaterContainer {
                        setControlButtonDescription(panelName)
                    }
                }
                // A newly attached panel starts with the keyboard marked hidden; the repository
                // then decides, based on the text-box annotation state, whether to hide the soft
                // keyboard as well.
                remoteControlStatusRepository.updateKeyboardVisibility(false)
                remoteControlStatusRepository.hideKeyboardIfNotInTextBoxAnnotation(panelView)
            }

            override fun onDetachedFromWindow() {
                // After this, interruptControlling, updateControllerStatus and mouse visibility
                // updates do nothing until a panel attaches again.
                remoteControlPanelViewRepository.clearCachedPanelView()
            }

            override fun onControlButtonClicked(controlFloater: RemoteControlFloaterContainerView) {
                handleControlButtonClick(controlFloater)
            }

            override fun onRemoteControlStateChanged(
                isControlling: Boolean,
                controlFloater: RemoteControlFloaterContainerView
            ) {
                updateRemoteControlState(isControlling, controlFloater)
            }

            override fun onKeyTypeInput(keyType: Int) {
                remoteControlGestureRepository.onKeyTypeInput(keyType)
            }

            override fun onCharInput(str: String) {
                remoteControlGestureRepository.onCharInput(str)
            }
        }
    }

    /** Lazily initialized panel view host that provides access to business logic state. */
    private val remoteControlPanelViewHost by lazy(LazyThreadSafetyMode.NONE) {
        // Answers queries from the panel; a null context yields a null name without calling the
        // repository.
        object : RemoteControlPanelHost {
            override fun getPanelName(context: Context?): String? {
                return context?.let { remoteControlPanelViewRepository.getPanelName(it) }
            }

            override fun isControlling(): Boolean {
                return remoteControlStatusRepository.isControlling()
            }

            override fun moveRemoteControlMouseTo(x: Float, y: Float): Boolean {
                return remoteControlGestureRepository.moveRemoteControlMouseTo(x, y)
            }
        }
    }

    fun isPanelVisible(): Boolean = remoteControlPanelViewRepository.isRemoteControlPanelAvailable()

    /**
     * Resets the panel view repository.
     */
    fun reset() {
        remoteControlPanelViewRepository.reset()
    }

    /**
     * Forces control interruption and updates UI to non-controlling state.
     */
    fun interruptControlling() {
        // Does nothing unless control is active and a panel is cached; it only switches the
        // floater to non-controlling and changes no repository state itself.
        val isRemoteControlling = remoteControlStatusRepository.isRemoteControlActive()
        Logger2.d(TAG, "[interruptControlling] isRemoteControlling:$isRemoteControlling")
        if (!isRemoteControlling) return
        
        val panelView = remoteControlPanelViewRepository.getPanelView() ?: return
        panelView.runAsRemoteControlFloaterContainer {
            setControllingStatus(false)
        }
    }

    /**
     * Updates the controller status and syncs the share unit when becoming controller.
     */
    private fun updateControllerStatus(isController: Boolean) {
        Logger2.d(TAG, "[updateControllerStatus] isController:$isController")
        // The share unit is synced before the panel check, so it still happens when no panel is
        // cached.
        if (isController) {
            remoteControlPanelViewRepository.syncShareUnit()
        }
        val panelView = remoteControlPanelViewRepository.getPanelView() ?: return
        panelView.runAsRemoteControlFloaterContainer {
            setControllingStatus(isController)
        }
    }


    /**
     * Forwards a key code intent to the gesture repository.
     */
    fun handleKeyCodeIntent(intent: KeyCodeIntent) {
        Logger2.d(TAG, "[handleKeyCodeIntent] intent:$intent")
        // Only KeyCode intents reach the gesture repository; any other intent is just logged.
        when (intent) {
            is KeyCodeIntent.KeyCode -> {
                remoteControlGestureRepository.onKeyDown(intent.keyCode)
            }
        }
    }

    /**
     * Updates remote control mouse cursor visibility.
     */
    private fun updateRemoteContolMouseVisibility(isControlling: Boolean) {
        // Because of this early return, the keyboard visibility below is updated only while a
        // panel is cached.
        val panelView = remoteControlPanelViewRepository.getPanelView() ?: return
        remoteControlStatusRepository.updateKeyboardVisibility(isControlling)
        panelView.runAsRemoteControlMouseContainer {
            updateVisibility(isControlling)
        }
    }

    // ==================== Panel Management ====================

    /**
     * Updates the panel container delegate for accessing the panel container.
     */
    fun updatePanelContainerDelegate(containerCallback: () -> ViewGroup?) {
        Logger2.d(TAG, "[updatePanelContainerDelegate]")
        remoteControlPanelViewRepository.updatePanelContainerDelegate(containerCallback)
    }

    /**
     * Creates the remote control panel view if control is allowed.
     */
    fun createRemoteControlPanelViewIfNeeded(
        context: Context,
        state: RemoteControlViewState
    ): ViewGroup? {
        Logger2.d(TAG, "[createcreateRemoteControlPanelViewIfNeed] state:$state")
        // Returns null when control is not allowed, so callers must handle a missing view.
        return if (state.isControlAllowed) {
            createRemoteControlPanelView(context)
        } else {
            null
        }
    }

    /**
     * Updates view state (visibility and control status).
     */
    fun updateViewState(viewState: RemoteControlViewState) {
        val isPrivilegeGranted = viewState.isControlAllowed
        // handlePrivilegeChange runs only when the repository reports that visibility actually
        // changed, so repeating the same state does not add or remove the panel again; the
        // controller status is still pushed on every call while privileged.
        if (remoteControlPanelViewRepository.updatePanelVisibility(isPrivilegeGranted)) {
            handlePrivilegeChange(isPrivilegeGranted)
        }
        if (isPrivilegeGranted) {
            updateControllerStatus(viewState.isInputEnabled)
        }
    }

    fun setPanelViewHost(host: RemoteControlHost) {
        remoteControlPanelViewRepository.setShareUnitInfo(host)
    }

    // ==================== Event Handlers ====================

    fun handleControlButtonClick(controlFloater: RemoteControlFloaterContainerView) {
        // A missing sharer id stops the click entirely, including the tap-tip update at the end.
        val myNodeId = remoteControlStatusRepository.getSharerId()
        if (myNodeId == null) {
            Logger2.w(TAG, "[handleControlButtonClick] myNodeId is null")
            return
        }

        val isControlling = remoteControlStatusRepository.isControlling()
        // When already controlling, the floater toggles at once; otherwise share status is updated
        // and the toggle is delayed by DELAY_MS (300 ms). If the remote user id is null, nothing
        // toggles.
        if (isControlling) {
            controlFloater.switchControllingStatus()
        } else {
            val shareSourceId = remoteControlStatusRepository.getRemoteUserId()
            if (shareSourceId == null) {
                Logger2.w(TAG, "[handleControlButtonClick] shareSourceId is null")
            } else {
                remoteControlStatusRepository.updateShareStatus(shareSourceId.toLong(), myNodeId.toLong())
                controlFloater.switchControllingStatus(DELAY_MS)
            }
        }
        // Reached on every path after the sharer-id check, including when the remote user id was
        // null.
        controlFloater.updateTapTip(false)
    }

    fun handlePrivilegeChange(hasPrivilege: Boolean) {
        Logger2.d(TAG, "[handlePrivilegeChange] hasPrivilege:$hasPrivilege")
        val container = remoteControlPanelViewRepository.getPanelContainer()

        // With no container, the cached panel is dropped and neither the status repository nor
        // listeners hear about the privilege change.
        if (container == null) {
            Logger2.e(TAG, "[handlePrivilegeChange] panel container is null")
            remoteControlPanelViewRepository.clearCachedPanelView()
            return
        }

        // Four cases: panel present without privilege is removed; panel present with privilege is
        // kept; panel absent with privilege is created and added; panel absent without privilege
        // stays absent.
        val remoteControlPanel = container.findViewById<ControllingSource>(R.id.remoteControlPanel)
        if (remoteControlPanel != null) {
            if (!hasPrivilege) {
                container.removeView(remoteControlPanel)
                remoteControlPanelViewRepository.clearCachedPanelView()
            }
        } else if (hasPrivilege) {
            val context = container.getContext()
            val panelView = createRemoteControlPanelView(context)
            container.addView(panelView)
        }

        // Runs in each of those four cases, so status and listeners see the new privilege even
        // when the view tree did not change.
        remoteControlStatusRepository.updateRebotControlState(hasPrivilege)
        remoteControlPanelViewRepository.notifyRemoteControlPrivilegeChanged(hasPrivilege)
    }

    private fun updateRemoteControlState(
        isControlling: Boolean,
        controlFloater: RemoteControlFloaterContainerView
    ) {
        // Becoming controlling clears stored state; losing control without privilege hides the
        // floater keyboard; in both directions the flag and mouse visibility are then updated.
        if (isControlling) {
            remoteControlStatusRepository.clearState()
        } else if (!remoteControlStatusRepository.hasPrivilegeGranted()) {
            controlFloater.updateKeyboardVisibility(false)
        }
        remoteControlStatusRepository.setControlling(isControlling)
        updateRemoteContolMouseVisibility(isControlling)
    }

    private fun createRemoteControlPanelView(context: Context): ControllingSource {
        // The floater position is set only when the container has a positive height. For example,
        // a container with height 0 that has not been laid out yet leaves the floater at its
        // default position.
        val view = ControllingSource(remoteControlPanelViewListener, remoteControlPanelViewHost, context)
        remoteControlPanelViewRepository.getPanelContainer()?.let { container ->
            val viewHeight = container.height
            if (viewHeight > 0) {
                view.runAsRemoteControlFloaterContainer {
                    initRemoteControlFloaterPosition(viewHeight)
                }
            }
        }
        return view
    }

    companion object {
        private const val TAG = "RemoteControlViewStateUseCase"
        /**
         * Milliseconds to wait before toggling the floater when starting control from the
         * non-controlling state.
         */
        private const val DELAY_MS = 300L
    }
}
