package us.zoom.proguard

/** The movable floater of the remote control panel (control, keyboard and help buttons). */
interface RemoteControlFloaterContainer {
    fun isFloaterAvailable(): Boolean
    fun updateKeyboardVisibility(show: Boolean)
    fun showTapTip()
    fun setControllingStatus(isControlling: Boolean)
    fun initRemoteControlFloaterPosition(parentHeight: Int)
    fun focusControlButton()
    fun setControlButtonDescription(description: String)
}
