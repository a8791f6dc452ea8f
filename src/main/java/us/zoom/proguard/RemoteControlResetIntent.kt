package us.zoom.proguard

import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent

/**
 * Resets the remote control view model: the state goes back to the default and the panel is hidden.
 */
object RemoteControlResetIntent : IRemoteControlIntent {
    override fun toString(): String = "RemoteControlResetIntent"
}
