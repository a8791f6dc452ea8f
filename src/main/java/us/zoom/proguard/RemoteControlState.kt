package us.zoom.proguard

import us.zoom.meeting.toolbar.controller.intent.IToolbarControllerIntent

/** The toolbar hears that this user now controls the sharer's screen. */
sealed class RemoteControlState : IToolbarControllerIntent {
    object ControllingState : RemoteControlState()
}
