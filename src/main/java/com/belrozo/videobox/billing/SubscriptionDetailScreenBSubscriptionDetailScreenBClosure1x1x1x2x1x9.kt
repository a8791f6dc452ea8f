/*
 * Renders a subscription button's centered, bold, white label inside a row, choosing between a
 * free-trial string and an upgrade string. The flag selects the annual or monthly trial days.
 * Reading the State's value during composition makes the label recompose whenever the state
 * changes.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Implements the composable row-content function type, so an instance can be passed wherever
 * RowScope content is expected.
 */
internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x9(
    private val isAnnualSelected: Boolean,
    private val onUiStateChanged: State<SubscriptionUiState>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(receiver: RowScope) {
        // Offer the free trial when the selected plan has trial days, otherwise a plain upgrade
        val labelText = if (isAnnualSelected) {
            // Only a positive count selects the trial string, with the count as its format
            // argument (7 days formats with 7). Zero falls back to upgrade.
            if (onUiStateChanged.value.annualFreeTrialDays() > 0) {
                stringResource(
                    R.string.zm_subscription_start_free_trial_501873,
                    onUiStateChanged.value.annualFreeTrialDays(),
                )
            } else {
                stringResource(R.string.zm_subscription_upgrade_now_501873)
            }
        } else {
            if (onUiStateChanged.value.monthlyFreeTrialDays() > 0) {
                stringResource(
                    R.string.zm_subscription_start_free_trial_501873,
                    onUiStateChanged.value.monthlyFreeTrialDays(),
                )
            } else {
                stringResource(R.string.zm_subscription_upgrade_now_501873)
            }
        }
        // The explicit color, size and weight override the matching values from the bodyMedium
        // style.
        Text(
            labelText,
            color = colorResource(R.color.zm_v1_white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
