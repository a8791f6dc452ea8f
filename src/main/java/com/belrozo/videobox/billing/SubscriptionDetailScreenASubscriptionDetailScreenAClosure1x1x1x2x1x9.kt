/*
 * Renders one of three subscription views from a state holder. While the state reports loading, it
 * passes a nested content lambda and the API callback to LoadingContent. On error, it shows a
 * centred localized message. Otherwise, it hands the state and the plan callbacks to SelectPlansA.
 * Reading the State value inside invoke makes Compose recompose when that value changes.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x9(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val bigMargin: Dp,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) {

    // Shows the loading content, an error message or the plan selection, depending on the UI state.
    @Composable
    operator fun invoke() {
        // Loading is checked before error, so a state that reports both shows the loading content.
        if (onUiStateChanged.value.isLoading()) {
            LoadingContent(
                { SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x9x1(modifier)() },
                onCallApi
            )
        } else if (onUiStateChanged.value.isError()) {
            Column(
                modifier = modifier.fillMaxSize().padding(bigMargin),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.zm_subscription_error_message_287238),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            // A state that is neither loading nor error falls through to plan selection, and the
            // State holder itself is passed along rather than its current value.
            SelectPlansA(onUiStateChanged, onMonthlyClicked, onAnnualClicked, onSubscribeClicked)
        }
    }
}
