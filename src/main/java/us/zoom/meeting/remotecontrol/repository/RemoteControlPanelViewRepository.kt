package us.zoom.meeting.remotecontrol.repository

import android.content.Context
import android.view.ViewGroup
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.proguard.ControllingSource
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteControlHost

/**
 * Repository for managing remote control panel view operations
 * 
 * This repository handles the UI panel that appears during remote control sessions.
 * It coordinates panel visibility, container management and the cached panel view.
 * 
 * The repository uses RemoteControlPanelViewDataSource to delegate specific
 * panel management operations.
 * 
 * @param remoteControlPanelViewDataSource For panel UI operations and state management
 */
class RemoteControlPanelViewRepository(
    private val remoteControlPanelViewDataSource: RemoteControlPanelViewDataSource
) {

    /**
     * Updates the panel visibility state
     * 
     * This method handles panel visibility changes with change detection to avoid
     * unnecessary updates when visibility state doesn't actually change.
     * 
     * @param isVisible True to show panel, false to hide it
     * @return True if visibility was changed, false if no change was needed
     */
    fun updatePanelVisibility(isVisible: Boolean): Boolean {
        // The data source is written only on an actual change. Calling this twice with true
        // changes state once, and the second call returns false.
        return if (remoteControlPanelViewDataSource.h() == isVisible) {
            false
        } else {
            remoteControlPanelViewDataSource.a(isVisible)
            true
        }
    }

    /**
     * Retrieves the current share unit information for panel operations
     * 
     * @return Share unit information for panel coordination, or null if unavailable
     */
    fun getShareUnitInfo(): RemoteControlHost? {
        return remoteControlPanelViewDataSource.e()
    }

    /**
     * Gets the current panel view instance for direct UI operations
     * 
     * @return Controlling source panel view instance, or null if unavailable
     */
    fun getPanelView(): ControllingSource? {
        return remoteControlPanelViewDataSource.f()
    }

    /**
     * Retrieves the panel container through the data source
     * 
     * @return ViewGroup container for the panel, or null if unavailable
     */
    fun getPanelContainer(): ViewGroup? {
        // The callback is invoked on every call, so the container is resolved when needed. This
        // returns null if no callback is set or if the callback itself returns null.
        return remoteControlPanelViewDataSource.g()?.invoke()
    }

    /**
     * Checks if the remote control panel is available: attached to the window, its floater visible
     * 
     * @return True if the panel is available, false otherwise
     */
    fun isRemoteControlPanelAvailable(): Boolean {
        // Stays false when there is no panel view, or when the block is not run.
        var isAvailable = false
        getPanelView()?.runAsRemoteControlFloaterContainer {
            isAvailable = isFloaterAvailable()
        }
        return isAvailable
    }

    /**
     * Resets the panel repository to its initial state
     */
    fun reset() {
        remoteControlPanelViewDataSource.k()
    }

    /**
     * Synchronizes the share unit information with the panel data source
     */
    fun syncShareUnit() {
        // Falls back to 0 when no share unit is available. The data source still receives a value
        // in that case.
        val shareUnitInfo = getShareUnitInfo()?.a() ?: 0L
        remoteControlPanelViewDataSource.a(shareUnitInfo)
    }

    /**
     * Handles changes in remote control privilege status
     * 
     * @param hasPrivilege True if remote control privilege is granted, false if revoked
     */
    fun notifyRemoteControlPrivilegeChanged(hasPrivilege: Boolean) {
        Logger2.e(TAG, "[notifyRemoteControlPrivilegeChanged] hasPrivilege:$hasPrivilege")
        // On a grant, the tap tip is shown and the control button focused inside the floater
        // container. On a revoke, the data source handles teardown through d().
        if (hasPrivilege) {
            getPanelView()?.runAsRemoteControlFloaterContainer {
                showTapTip()
                focusControlButton()
            }
        } else {
            remoteControlPanelViewDataSource.d()
        }
    }

    /**
     * Sets the callback that supplies the panel container
     * 
     * @param containerCallback Callback returning the ViewGroup that hosts the panel
     */
    fun updatePanelContainerDelegate(containerCallback: () -> ViewGroup?) {
        Logger2.e(TAG, "[updatePanelContainerDelegate]")
        remoteControlPanelViewDataSource.a(containerCallback)
    }

    /**
     * Caches the current panel view instance for future reference
     * 
     * @param panelView The controlling source panel view instance to cache
     */
    fun updateCachedPanelView(panelView: ControllingSource) {
        Logger2.e(TAG, "[updateCachedPanelView] hash@${panelView.hashCode()}")
        remoteControlPanelViewDataSource.a(panelView)
    }

    /**
     * Retrieves the display name for the panel from the data source
     * 
     * @param context Context passed to the data source
     * @return Panel name string
     */
    fun getPanelName(context: Context): String {
        return remoteControlPanelViewDataSource.a(context)
    }

    /**
     * Clears the cached panel view reference
     */
    fun clearCachedPanelView() {
        Logger2.e(TAG, "[clearCachedPanelView]")
        // The cast selects the ControllingSource overload of a. A bare null could match more than
        // one of its nullable overloads.
        remoteControlPanelViewDataSource.a(null as ControllingSource?)
    }

    /**
     * Sets the share unit information in the data source
     * 
     * @param host The share unit information to set
     */
    fun setShareUnitInfo(host: RemoteControlHost) {
        remoteControlPanelViewDataSource.a(host)
    }

    companion object {
        private const val TAG = "RemoteControlPanelViewRepository"
    }
}
