package us.zoom.proguard

import us.zoom.meeting.remotecontrol.view.RemoteControlFloaterContainerView

/** What happens on the remote control panel, for the remote control use cases. */
interface RemoteControlPanelListener {
    fun onAttachedToWindow(panelView: ControllingSource)
    fun onDetachedFromWindow()
    fun onControlButtonClicked(controlFloater: RemoteControlFloaterContainerView)
    fun onRemoteControlStateChanged(isControlling: Boolean, controlFloater: RemoteControlFloaterContainerView)
    fun onKeyTypeInput(keyType: Int)
    fun onCharInput(str: String)
}
