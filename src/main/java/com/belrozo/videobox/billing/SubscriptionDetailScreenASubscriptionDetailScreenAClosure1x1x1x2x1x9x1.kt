/*
 * Draws a progress indicator centered vertically and horizontally in a column that fills all the
 * space the supplied modifier allows.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x9x1 (
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The progress value is a constant, so the arc stays the same on every recomposition,
            // and its color comes from the current theme's primaryContainer.
            CircularProgressIndicator(
                progress = 0.5f,
                color = MaterialTheme.colorScheme.primaryContainer,
            )
        }
    }
}
