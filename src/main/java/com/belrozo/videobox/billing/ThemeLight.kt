package com.belrozo.videobox.billing

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The light theme of the subscription dialogs, whatever the system's mode. */
@Composable
fun ThemeLight(content: @Composable () -> Unit) {
    // Passing false keeps the light scheme; the system's dark setting is never read here.
    MaterialTheme(colorScheme = subscriptionColorScheme(false), content = content)
}
