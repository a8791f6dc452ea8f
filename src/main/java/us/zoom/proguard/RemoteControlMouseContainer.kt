package us.zoom.proguard

/** The remote control's mouse pointer, which the user drags over the share. */
interface RemoteControlMouseContainer {
    fun updateVisibility(isVisible: Boolean)
    /**
     * Places the pointer at a position in the panel, as the host hears it.
     */
    fun setMousePosition(mouseX: Float, mouseY: Float)
}
