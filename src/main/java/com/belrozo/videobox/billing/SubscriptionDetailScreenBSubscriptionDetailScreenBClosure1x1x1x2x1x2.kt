/*
 * Shows one of three bodies based on the current subscription UI state: a centered progress
 * indicator while loading, a centered error message on error, or the plan selection otherwise. The
 * State value is read inside this composable, so it recomposes and switches bodies whenever the
 * state changes. The monthly, annual and subscribe callbacks go only to SelectPlansB. onCallApi
 * goes only to LoadingContent.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x2(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val dirtyFlags: Int,
    private val modifier: Modifier,
    private val normalMargin: Float,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Loading is checked first, so a state that is both loading and in error shows the
        // progress view, not the error text.
        if (onUiStateChanged.value.isLoading) {
            LoadingContent(
                {
                    Column(
                        modifier = modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            progress = 0.5f,
                            color = MaterialTheme.colorScheme.primaryContainer
                        )
                    }
                },
                onCallApi
            )
        } else if (onUiStateChanged.value.isError) {
            // The padding applies only to the sides: normalMargin dp on start and end, and zero on
            // top and bottom. For example, 16f gives 16 dp insets on each side.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(normalMargin.dp, 0.dp, normalMargin.dp, 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.zm_subscription_error_message_287238),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            // This passes the State object itself, not its current value, so SelectPlansB reads
            // the state on its own.
            SelectPlansB(
                onUiStateChanged,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked
            )
        }
    }
}
