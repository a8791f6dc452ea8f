/*
 * Holds the remote control view state and routes intents to three use cases. sendIntent picks a
 * handler by intent type. Panel intents and key codes go to the panel-view use case. Status
 * intents go to the status use case, and the flow it returns is collected into the state. Reset
 * intents restore the default state and reset both the panel and status use cases. Gesture checks
 * run a caller's block against the gesture use case. Activities get the instance through
 * obtainViewModel, which returns null for non-conference activities.
 */
package us.zoom.meeting.remotecontrol

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import us.zoom.meeting.remotecontrol.factor.RemoteControlViewModelFactor
import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent
import us.zoom.meeting.remotecontrol.usecase.RemoteControlGestureUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlPanelViewUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlStatusUseCase
import us.zoom.module.api.meeting.IToolbarControllerHost
import us.zoom.proguard.BooleanResultFormatter
import us.zoom.proguard.GestureInterceptors.GestureInterceptor
import us.zoom.proguard.KeyCodeIntent
import us.zoom.proguard.Logger
import us.zoom.proguard.RemoteControlIntent
import us.zoom.proguard.RemoteControlPanelIntent
import us.zoom.proguard.RemoteControlResetIntent
import us.zoom.proguard.RemoteControlViewState
import us.zoom.proguard.ServiceLocator

class RemoteControlViewModel(
    private val panelViewUseCase: RemoteControlPanelViewUseCase,
    private val statusUseCase: RemoteControlStatusUseCase,
    private val gestureUseCase: RemoteControlGestureUseCase,
) : ViewModel() {

    /**
     * Only this view model writes the state, and callers read it through the read-only state flow.
     */
    private val mutableState = MutableStateFlow(RemoteControlViewState())
    val state: StateFlow<RemoteControlViewState> = mutableState.asStateFlow()

    private fun reset() {
        mutableState.value = RemoteControlViewState.default()
        // Calls onCleared directly, so a reset also resets the panel and status use cases while
        // the view model stays alive.
        onCleared()
    }

    fun isPanelVisible(): Boolean = panelViewUseCase.isPanelVisible()

    /**
     * Runs both when the ViewModel is cleared and on every reset, so the use-case reset methods
     * can be called several times over one lifetime.
     */
    override fun onCleared() {
        panelViewUseCase.reset()
        statusUseCase.reset()
    }

    /**
     * Passes a supplier rather than a ViewGroup, so the view model itself keeps no reference to
     * the container.
     */
    fun attachContainer(containerCallback: () -> ViewGroup?) {
        panelViewUseCase.updatePanelContainerDelegate(containerCallback)
    }

    fun createView(context: Context): ViewGroup? {
        // Passes the current state, so a panel created later sees updates collected since start.
        return panelViewUseCase.createRemoteControlPanelViewIfNeeded(context, mutableState.value)
    }

    fun sendIntent(intent: IRemoteControlIntent) {
        Logger.d(TAG, "[sendIntent] intent:$intent")
        // A reset intent clears the state and the panel and status use cases, but the gesture use
        // case is not reset.
        when (intent) {
            is RemoteControlPanelIntent -> handlePanelIntent(intent)
            is RemoteControlIntent -> handleStatusIntent(intent)
            is RemoteControlResetIntent -> reset()
            is KeyCodeIntent -> {
                // Key codes go to the panel use case; the gesture use case is reached only through
                // evaluateGesture.
                handleGestureIntent(intent)
            }
        }
    }

    fun isNormalShareSourceDisplayed(shareUserId: Int, shareSourceId: Long): Boolean {
        val result = statusUseCase.isDisplayNormalShareSource(shareUserId, shareSourceId)
        Logger.d(TAG, BooleanResultFormatter.format("[isDisplayNormalShareSource] result:", result))
        return result
    }

    private fun handleGestureIntent(intent: KeyCodeIntent) {
        panelViewUseCase.handleKeyCodeIntent(intent)
    }

    /**
     * Passes the gesture use case as a GestureInterceptor, so the caller's block chooses which
     * interceptor method runs, and its Boolean is returned unchanged.
     */
    fun evaluateGesture(block: (GestureInterceptor) -> Boolean): Boolean = block(gestureUseCase)

    private fun handlePanelIntent(intent: RemoteControlPanelIntent) {
        when (intent) {
            is RemoteControlPanelIntent.Interrupt -> {
                panelViewUseCase.interruptControlling()
            }
            is RemoteControlPanelIntent.PrivilegeChange -> {
                panelViewUseCase.handlePrivilegeChange(intent.enabled)
            }
            is RemoteControlPanelIntent.ControlButtonClick -> {
                panelViewUseCase.handleControlButtonClick(intent.container)
            }
            is RemoteControlPanelIntent.Host -> panelViewUseCase.setPanelViewHost(intent.host)
            is RemoteControlPanelIntent.State -> panelViewUseCase.updateViewState(intent.state)
        }
    }

    private fun handleStatusIntent(intent: RemoteControlIntent) {
        // The status use case gets the current state and returns a flow of new states. Each status
        // intent starts its own collection.
        statusUseCase.handleRemoteControlStatusIntent(intent, mutableState.value).update()
    }

    private fun Flow<RemoteControlViewState>.update() {
        // Collection runs in viewModelScope, so it stops when the view model is cleared. Earlier
        // collections keep running when a new intent arrives.
        viewModelScope.launch {
            collect {
                // Stores a copy of each emitted state rather than the emitted object itself.
                mutableState.value = it.copy()
            }
        }
    }

    companion object {
        private const val TAG = "RemoteControlViewModel"

        /**
         * Returns null when the toolbar host is absent from the service locator or reports that
         * this is not a conference activity. Otherwise the activity-scoped provider returns the
         * same instance on repeated calls.
         */
        fun FragmentActivity.obtainViewModel(): RemoteControlViewModel? {
            val host = ServiceLocator.getInstance().asType(IToolbarControllerHost::class.java)
            val hasConf = host?.isConfActivity(this) ?: false
            if (!hasConf) {
                Logger.w(TAG, "[obtainRemoteControlViewModel] not conf activity")
                return null
            }
            // A custom factory is needed because the constructor takes three use cases, which a
            // no-argument default factory cannot supply.
            val factory = RemoteControlViewModelFactor(this)
            return ViewModelProvider(this, factory).get(RemoteControlViewModel::class.java)
        }
    }
}
