/*
 * Creates the remote control view model for the activity it was built with, wiring one gesture
 * data source and one panel data source into the repositories so that they share state.
 */
package us.zoom.meeting.remotecontrol.factor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.meeting.remotecontrol.RemoteControlViewModel
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.meeting.remotecontrol.datasource.RemoteControlStatusDataSource
import us.zoom.meeting.remotecontrol.repository.RemoteControlGestureRepository
import us.zoom.meeting.remotecontrol.repository.RemoteControlPanelViewRepository
import us.zoom.meeting.remotecontrol.repository.RemoteControlStatusRepository
import us.zoom.meeting.remotecontrol.usecase.RemoteControlGestureUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlPanelViewUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlStatusUseCase
import us.zoom.proguard.RemoteControlGestureDataSource

/** Builds the remote control view model of [activity] with its use cases, repositories and data sources. */
class RemoteControlViewModelFactor(private val activity: FragmentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One core object goes to both the status data source and the gesture repository, so both
        // work on the same session state.
        val core = RemoteControlGestureDataSource()
        // The same panel data source backs the panel repository and the gesture repository.
        val panelViewDataSource = RemoteControlPanelViewDataSource(activity)
        val panelViewRepository = RemoteControlPanelViewRepository(panelViewDataSource)
        val statusRepository = RemoteControlStatusRepository(RemoteControlStatusDataSource(activity, core))
        val gestureRepository = RemoteControlGestureRepository(core, panelViewDataSource)
        // modelClass is not read: every call builds a new RemoteControlViewModel, and the cast to
        // T is unchecked. The panel and gesture use cases get all three repositories, the status
        // use case only the status one.
        return RemoteControlViewModel(
            RemoteControlPanelViewUseCase(panelViewRepository, statusRepository, gestureRepository),
            RemoteControlStatusUseCase(statusRepository),
            RemoteControlGestureUseCase(panelViewRepository, statusRepository, gestureRepository),
        ) as T
    }
}
