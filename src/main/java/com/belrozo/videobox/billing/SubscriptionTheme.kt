package com.belrozo.videobox.billing

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import us.zoom.videomeetings.R

/** The colours of the subscription pages: the app's blue for the actions, light or dark as asked; the plan cards a pale blue under the blue text. */
@Composable
internal fun subscriptionColorScheme(dark: Boolean): ColorScheme {
    val blue = colorResource(R.color.zm_v1_blue_B400)
    // The same blue at 10% opacity; over white it shows as a very pale blue.
    val paleBlue = blue.copy(alpha = 0.1f)
    // Only the base scheme changes with dark; the three roles get the same colours in both.
    return if (dark) {
        darkColorScheme(primary = blue, primaryContainer = blue, surfaceTint = paleBlue)
    } else {
        lightColorScheme(primary = blue, primaryContainer = blue, surfaceTint = paleBlue)
    }
}

/** The theme of the subscription plan picker (screen A and the "switch to annual" sheet), light or dark as the system is. */
@Composable
fun SubscriptionTheme(content: @Composable () -> Unit) {
    // Follows the system's dark setting; a change of that setting recomposes with the other
    // scheme.
    MaterialTheme(colorScheme = subscriptionColorScheme(isSystemInDarkTheme()), content = content)
}
