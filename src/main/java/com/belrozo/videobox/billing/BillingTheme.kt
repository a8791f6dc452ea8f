package com.belrozo.videobox.billing

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The theme of the subscription plan picker B, light or dark as the system is. */
@Composable
fun BillingTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = subscriptionColorScheme(isSystemInDarkTheme()), content = content)
}
