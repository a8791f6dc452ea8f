package us.zoom.meeting.remotecontrol.repository

import us.zoom.meeting.remotecontrol.datasource.RemoteControlStatusDataSource
import us.zoom.proguard.ControllingSource
import us.zoom.proguard.MeetingTypeHelper

/**
 * Repository for managing remote control status and state
 * 
 * This repository delegates to RemoteControlStatusDataSource
 * for actual state management while providing a clean interface to the UI layer.
 * 
 * @param remoteControlStatusDataSource Data source for remote control state management
 */
class RemoteControlStatusRepository(
    private val remoteControlStatusDataSource: RemoteControlStatusDataSource
) {

    /**
     * Updates the current remote control status information
     * 
     * @param sharerId The ID of the user sharing their screen
     * @param controllerId The ID of the user controlling the share
     */
    fun updateShareStatus(
        sharerId: Long,
        controllerId: Long
    ) {
        remoteControlStatusDataSource.a(sharerId, controllerId, true)
    }

    /**
     * Checks if a remote control session is currently active
     * 
     * @return True if there is an active session, false otherwise
     */
    fun hasActiveSession(): Boolean {
        return remoteControlStatusDataSource.j()
    }

    /**
     * Checks if the local user is currently in control of a remote session
     * 
     * @return True if the local user has control, false otherwise
     */
    fun isControlling(): Boolean {
        return remoteControlStatusDataSource.f()
    }

    /**
     * Gets the ID of the user currently sharing their screen
     * 
     * @return The user ID of the sharer, or null if no one is sharing
     */
    fun getSharerId(): Long? = remoteControlStatusDataSource.g()

    /**
     * Gets the ID of the user being remotely controlled
     * 
     * @return The user ID of the controlled user, or null if no one is being controlled
     */
    fun getRemoteUserId(): Long? = remoteControlStatusDataSource.i()

    /**
     * Checks if remote control privilege is currently granted
     * 
     * @return True if privilege is granted, false otherwise
     */
    fun hasPrivilegeGranted(): Boolean = remoteControlStatusDataSource.l()

    /**
     * Checks if remote input is currently enabled
     * 
     * @return True if input is enabled, false otherwise
     */
    fun isInputEnabled(): Boolean = remoteControlStatusDataSource.m()

    /**
     * Checks if remote control is currently active
     * 
     * @return True if remote control is active, false otherwise
     */
    fun isRemoteControlActive(): Boolean = remoteControlStatusDataSource.n()

    /**
     * Resets the remote control status to initial state
     */
    fun resetStatus() {
        remoteControlStatusDataSource.o()
    }

    /**
     * Updates the controlling status of the local user
     * 
     * @param isControlling True if local user is now controlling, false otherwise
     */
    fun setControlling(isControlling: Boolean) {
        remoteControlStatusDataSource.let {
            it.a(isControlling)
            it.p()
            it.b(isControlling)
        }
    }

    /**
     * Updates the overall remote control state
     * 
     * Clears the flag set by setControlling first if it is set.
     * 
     * @param isActive True if remote control should be active, false otherwise
     */
    fun updateRebotControlState(isActive: Boolean) {
        remoteControlStatusDataSource.let {
            if (it.k()) {
                it.a(false)
            }
            it.p()
            it.c(isActive)
        }
    }

    /**
     * Updates the keyboard visibility state
     * 
     * @param visible True if keyboard should be visible, false otherwise
     */
    fun updateKeyboardVisibility(visible: Boolean) {
        remoteControlStatusDataSource.d(visible)
    }

    /**
     * Clears all remote control state information
     */
    fun clearState() {
        remoteControlStatusDataSource.let {
            it.d()
            it.q()
        }
    }

    /**
     * Hides the keyboard of the given panel view unless hasPrivilegeGranted() is true
     * 
     * @param panelView The controlling source instance to modify
     */
    fun hideKeyboardIfNotInTextBoxAnnotation(panelView: ControllingSource) {
        (if (!hasPrivilegeGranted()) {
            panelView
        } else null)?.runAsRemoteControlFloaterContainer {
            updateKeyboardVisibility(false)
        }
    }

    /**
     * Checks the given values against the data source's current key info
     * 
     * @param keyCode The first value to check
     * @param action The second value to check
     * @return The check result, or false if no key info is available
     */
    fun canHandleKeyEvent(keyCode: Int, action: Long): Boolean {
        val keyInfo = remoteControlStatusDataSource.e() ?: return false
        return MeetingTypeHelper.a(keyCode, action, keyInfo.first, keyInfo.second)
    }

    companion object {
        private const val TAG = "RemoteControlStatusRepository"
    }
}
