package us.zoom.proguard

import us.zoom.meeting.toolbar.controller.intent.IToolbarControllerIntent

/** The toolbar hears that a sharer granted this user remote control, took it back, or that the control stopped. */
sealed class RemoteControlPrivilege : IToolbarControllerIntent {
    object PrivilegeGranted : RemoteControlPrivilege()
    object PrivilegeRevoked : RemoteControlPrivilege()
    object ControlStopped : RemoteControlPrivilege()
}
