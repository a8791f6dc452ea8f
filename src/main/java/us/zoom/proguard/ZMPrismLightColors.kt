package us.zoom.proguard

/** The light prism palette. */
object ZMPrismLightColors {
    @JvmStatic
    fun create(): ZMPrismColors = ZMPrismColors()
}
