package us.zoom.proguard

/** The state of a button (or of a menu entry standing for it): whether it can be used, its visibility, its label. */
class ButtonState @JvmOverloads constructor(val enabled: Boolean, val visibility: Int, val text: String = "")
