package us.zoom.proguard

/** Hears where the user moved the remote control's mouse pointer (the tip of its arrow, in the panel). */
interface RemoteControlMouseContainerHost {
    /**
     * Called with the arrow tip's new position whenever the user moves the pointer.
     */
    fun onMousePositionChanged(x: Float, y: Float)
}
