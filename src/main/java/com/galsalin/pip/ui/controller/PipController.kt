/*
 * Drives the picture-in-picture overlay UI by turning private flags into fresh GlobalLayerUiState
 * and ActionPanelUiState snapshots and pushing them through two StateFlows on each change. Audio
 * and video clicks ask PipUseCase to flip the state that PipDataSource reports. The flags change
 * only when a PipStatusListener callback confirms the new state. A main-looper Handler hides the
 * action panel after a delay that those clicks restart, and a replaying SharedFlow reports overlay
 * permission.
 */
package com.galsalin.pip.ui.controller

import android.os.Handler
import android.os.Looper
import com.galsalin.pip.utils.WindowRatioEnum
import com.galsalin.pip.utils.ZmPipEntrance
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.ActionPanelUiState
import us.zoom.proguard.GlobalLayerUiState
import us.zoom.proguard.Logger2
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipStatusListener
import us.zoom.proguard.PipUseCase
import us.zoom.proguard.PipUtils
import us.zoom.proguard.RtcInjector

class PipController(
    private val pipUseCase: PipUseCase,
    private val pipDataSource: PipDataSource,
    private val pipUtils: PipUtils,
) : PipStatusListener {

    companion object {
        private const val TAG = "PipController"

        /** auto-hide action panel after 5s */
        private const val AUTO_HIDE_DELAY_MS = 5000L
    }

    // ─── Global Layer Panel States ───
    private var stateShowVideo = true
    private var stateShowActionPanel = true
    private var stateShowTitle = false


    // ─── Action Panel States ───
    private var stateShowAudioBtn = true
    /**
     * audioOn and videoOn mirror confirmed state: only the listener callbacks write them, never
     * the click handlers, so the buttons change only after the use case reports back.
     */
    private var audioOn = false
    private var videoOn = false
    private var stateShowVideoBtn = true


    // Global Panel Uis
    private val _globalLayerUIState = MutableStateFlow(buildGlobalLayerUiState())
    val globalLayerUIStateFlow: StateFlow<GlobalLayerUiState> = _globalLayerUIState

    // Action Panel Ui
    private val _actionPanelUiStateFlow = MutableStateFlow(buildActionPanelUiState())
    val actionPanelUiStateFlow: StateFlow<ActionPanelUiState> = _actionPanelUiStateFlow

    /**
     * replay = 1 keeps the latest result for collectors that subscribe late; init seeds it with
     * false.
     */
    private val _overlayPermissionFlow = MutableSharedFlow<Boolean>(replay = 1)
    val overlayPermissionFlow: SharedFlow<Boolean> = _overlayPermissionFlow

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, so dismissActionPanel and its flow updates run on the main
     * thread.
     */
    private val hideActionPanelRunnable = Runnable {
        dismissActionPanel()
    }

    private fun dismissActionPanel() {
        stateShowActionPanel = false
        refreshUiState()
        Logger2.log(TAG, "dismissActionPanel() called, stateShowActionPanel=$stateShowActionPanel")
    }

    private fun buildActionPanelUiState(): ActionPanelUiState {
        return ActionPanelUiState(
            stateShowAudioBtn,
            stateShowVideoBtn,
            audioOn,
            videoOn
        )
    }

    private fun buildGlobalLayerUiState(): GlobalLayerUiState {
        return GlobalLayerUiState(
            true,
            stateShowVideo,
            stateShowActionPanel,
            stateShowTitle
        )
    }

    /**
     * Rebuilds both snapshots together; StateFlow skips a value equal to the current one, so an
     * unchanged snapshot is not re-emitted.
     */
    private fun refreshUiState() {
        _globalLayerUIState.value = buildGlobalLayerUiState()
        _actionPanelUiStateFlow.value = buildActionPanelUiState()
        Logger2.log(TAG, "refreshUIState() called, _globalLayerUIState.value=${_globalLayerUIState.value}, _actionPanelUiStateFlow.value=${_actionPanelUiStateFlow.value}")
    }


    init {
        // With replay = 1, tryEmit succeeds without suspending, so collectors see false until
        // onDrawOverlaysPermissionResult emits true.
        _overlayPermissionFlow.tryEmit(false)
    }

    private fun switchAudioStatus() {
        Logger2.log(TAG, "switchAudioStatus() called")
        // Reads the current state from PipDataSource rather than audioOn, so the toggle follows
        // the source even before the callback updates the flag.
        if (pipDataSource.isAudioOn()) {
            pipUseCase.turnOffAudio()
        } else {
            pipUseCase.turnOnAudio()
        }
    }

    private fun switchVideoStatus() {
        Logger2.log(TAG, "switchVideoStatus() called")
        if (pipDataSource.isVideoOn()) {
            pipUseCase.turnOffVideo()
        } else {
            pipUseCase.turnOnVideo()
        }
    }

    override fun onAudioOn() {
        Logger2.log(TAG, "onAudioOn() called")
        audioOn = true
        refreshUiState()
    }

    override fun onVideoOff() {
        Logger2.log(TAG, "onVideoOff() called")
        videoOn = false
        refreshUiState()
    }

    override fun onMyVideoStatusChanged() {
        Logger2.log(TAG, "onMyVideoStatusChanged() called")
        refreshUiState()
    }

    override fun onVideoOn() {
        Logger2.log(TAG, "onVideoOn() called")
        videoOn = true
        refreshUiState()

    }

    override fun onAudioOff() {
        Logger2.log(TAG, "onAudioOff() called")
        audioOn = false
        refreshUiState()
    }

    fun clickAudioBtn() {
        Logger2.log(TAG, "clickAudioBtn() called")
        startActionPanelHiddenTimer()
        switchAudioStatus()
    }

    fun clickCloseBtn() {
        Logger2.log(TAG, "clickCloseBtn() called")
        // Only cancels the pending auto-hide; it does not hide the window.
        release()

    }

    fun clickLeaveBtn() {
        Logger2.log(TAG, "clickLeaveBtn() called")
        // Hides the PiP window through ZmPipEntrance before asking the use case to return to the
        // meeting.
        ZmPipEntrance.onCloseButtonClicked()
        pipUseCase.backToMeeting()
    }

    fun clickVideoBtn() {
        Logger2.log(TAG, "clickVideoBtn() called")
        startActionPanelHiddenTimer()
        switchVideoStatus()
    }

    fun isPortrait(): Boolean {
        return pipDataSource.getWindowRatio() == WindowRatioEnum.PORTRAIT
    }

    /** Emits true on the overlay permission flow once drawing overlays is allowed. */
    fun onDrawOverlaysPermissionResult() {
        // Nothing is emitted while the permission is still missing, so the flow keeps its last
        // value.
        if (pipUtils.canDrawOverlays()) {
            RtcInjector.getPipComponent().getMainScope().launch {
                _overlayPermissionFlow.emit(true)
            }
        }
    }

    fun release() {
        Logger2.log(TAG, "release() called")
        mainHandler.removeCallbacks(hideActionPanelRunnable)
    }

    /**
     * Restarts the timer that hides the action panel.
     */
    fun startActionPanelHiddenTimer() {
        Logger2.log(TAG, "startActionPanelHiddenTimer() called")
        // Removing first keeps at most one pending hide: clicks at 0 s and 3 s hide the panel at 8
        // s, not 5 s.
        mainHandler.removeCallbacks(hideActionPanelRunnable)
        mainHandler.postDelayed(hideActionPanelRunnable, AUTO_HIDE_DELAY_MS)
    }

    /**
     * Toggle visibility of the action panel (tap-to-show).
     */
    fun toggleActionPanelVisibility() {
        // Does not start the auto-hide timer; only the audio and video clicks do.
        stateShowActionPanel = !stateShowActionPanel
        refreshUiState()
        Logger2.log(TAG, "toggleActionPanelVisibility() called, stateShowActionPanel=$stateShowActionPanel")
    }

}
