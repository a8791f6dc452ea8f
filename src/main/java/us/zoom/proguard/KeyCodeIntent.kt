package us.zoom.proguard

import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent

/**
 * A key typed while remote controlling, to be sent to the remote screen.
 */
sealed class KeyCodeIntent : IRemoteControlIntent {

    /** The key with the Android key code [keyCode] was pressed. */
    data class KeyCode(val keyCode: Int) : KeyCodeIntent()
}
