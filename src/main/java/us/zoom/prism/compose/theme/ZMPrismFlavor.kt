/*
 * Picks a Prism color set: Light and Dark call their palette's create() on every read of colors,
 * while System returns default ZMPrismColors and is mapped to Light or Dark by ZMPrismTheme.
 */
package us.zoom.prism.compose.theme

import us.zoom.proguard.ZMPrismColors
import us.zoom.proguard.ZMPrismDarkColors
import us.zoom.proguard.ZMPrismLightColors

sealed class ZMPrismFlavor {
    abstract val colors: ZMPrismColors

    object Light : ZMPrismFlavor() {
        override val colors: ZMPrismColors
            get() = ZMPrismLightColors.create()
    }

    object Dark : ZMPrismFlavor() {
        override val colors: ZMPrismColors
            get() = ZMPrismDarkColors.create()
    }

    object System : ZMPrismFlavor() {
        override val colors: ZMPrismColors
            get() = ZMPrismColors()
    }
}
