/*
 * Wraps Compose content in a theme that resolves the flavor, provides its colors through
 * LocalZMPrismColors and copies two of them into the Material color scheme.
 */
package us.zoom.prism.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import us.zoom.proguard.ZMPrismColors

val LocalZMPrismColors: ProvidableCompositionLocal<ZMPrismColors> = staticCompositionLocalOf { ZMPrismColors() }

@Composable
fun ZMPrismTheme(
    flavor: ZMPrismFlavor = ZMPrismFlavor.Light,
    content: @Composable () -> Unit,
) {
    // System is resolved here, so its own default colors are never provided; the choice follows
    // the device dark mode at composition time.
    val realFlavor = when (flavor) {
        ZMPrismFlavor.System -> {
            if (isSystemInDarkTheme()) ZMPrismFlavor.Dark else ZMPrismFlavor.Light
        }

        else -> flavor
    }

    CompositionLocalProvider(
        LocalZMPrismColors provides realFlavor.colors
    ) {
        // Only surface and onSurface are overridden; the rest of the enclosing Material scheme is
        // kept.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surface = realFlavor.colors.surface(),
                onSurface = realFlavor.colors.onSurface(),
            ),
            content = content
        )
    }
}
