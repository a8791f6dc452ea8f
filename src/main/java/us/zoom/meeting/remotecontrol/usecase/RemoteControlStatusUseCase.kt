/*
 * Turns remote control intents into view states by combining the previous state with privilege and
 * input checks from the repository. It also passes key-event checks and status resets through to
 * that repository. Each intent call returns a cold flow that emits one state when collected.
 */
package us.zoom.meeting.remotecontrol.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.meeting.remotecontrol.repository.RemoteControlStatusRepository
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteControlIntent
import us.zoom.proguard.RemoteControlViewState

/**
 * Maps remote control status intents to view states using [RemoteControlStatusRepository].
 */
class RemoteControlStatusUseCase(
    private val remoteControlStatusRepository: RemoteControlStatusRepository,
) {

    /**
     * Emits the view state that results from applying [intent] to [currentStatus].
     */
    fun handleRemoteControlStatusIntent(
        intent: RemoteControlIntent,
        currentStatus: RemoteControlViewState
    ): Flow<RemoteControlViewState> = flow {
        // Both flags start from the current state, so an intent that sets only one of them keeps
        // the other. For example, EnableInput with control allowed true still emits true for
        // control.
        var isControlAllowed = currentStatus.isControlAllowed
        var isInputEnabled = currentStatus.isInputEnabled
        when (intent) {
            is RemoteControlIntent.Start,
            is RemoteControlIntent.Resume,
            is RemoteControlIntent.Reconnect -> {
                // Only the privilege flag is refreshed here; the input flag stays as it was.
                isControlAllowed =  remoteControlStatusRepository.hasPrivilegeGranted()
            }

            is RemoteControlIntent.Grant -> {
                isControlAllowed = remoteControlStatusRepository.hasPrivilegeGranted()
                isInputEnabled = remoteControlStatusRepository.isInputEnabled()
            }

            is RemoteControlIntent.Stop -> {
                // Stop clears both flags without asking the repository.
                isControlAllowed = false
                isInputEnabled = false
            }

            is RemoteControlIntent.EnableInput -> {
                isInputEnabled = remoteControlStatusRepository.isInputEnabled()
            }

            is RemoteControlIntent.DisableInput -> {
                isInputEnabled = false
            }
        }
        emit(RemoteControlViewState(isControlAllowed, isInputEnabled))
    }

    /**
     * Checks whether the share source is displayed as a normal share source.
     */
    fun isDisplayNormalShareSource(
        keyCode: Int,
        timeSinceLastEvent: Long
    ): Boolean {
        // The repository's answer is returned unchanged; logging it does not alter it.
        val result = remoteControlStatusRepository.canHandleKeyEvent(keyCode, timeSinceLastEvent)
        Logger2.d(TAG, "[isDisplayNormalShareSource] result:$result")
        return result
    }

    /**
     * Resets all UseCase state.
     */
    fun reset() {
        // The reset is done by the repository; this class keeps no state of its own besides it.
        remoteControlStatusRepository.resetStatus()
    }

    companion object {
        private const val TAG = "RemoteControlStatusUseCase"
    }
}
