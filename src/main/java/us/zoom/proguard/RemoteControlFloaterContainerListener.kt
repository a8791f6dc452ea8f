package us.zoom.proguard

import us.zoom.meeting.remotecontrol.view.RemoteControlFloaterContainerView

/** What the user does on the remote control floater. */
interface RemoteControlFloaterContainerListener {
    fun onControlButtonClicked(view: RemoteControlFloaterContainerView)
    fun onControllingStatusChanged(isControlling: Boolean, view: RemoteControlFloaterContainerView)
    /** A key: 0 delete, 1 enter. */
    fun onKeyInput(keyType: Int)
    fun onTextInput(text: String)
}
