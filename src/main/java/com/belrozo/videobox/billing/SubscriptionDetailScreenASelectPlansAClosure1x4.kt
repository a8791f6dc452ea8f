/*
 * Composable row content that renders the subscribe button's label as centered bold white text. It
 * reads the current SubscriptionUiState from the given State and picks the trial-day count of the
 * selected billing period, annual or monthly. A positive count yields the free-trial string
 * formatted with that number; zero or a negative count yields the upgrade-now string. The period
 * choice is fixed per instance, while the trial counts are read on every composition.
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
 * 订阅按钮文字：有试用天数时显示免费试用，否则显示立即升级。
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x4(
    private val isAnnualSelected: Boolean,
    private val onUiStateChanged: State<SubscriptionUiState>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Reading onUiStateChanged.value during composition subscribes to the State, so a change
        // in trial days recomposes the label; isAnnualSelected is captured at construction, so
        // switching periods needs a new instance.
        val str: String = if (isAnnualSelected) {
            // Example: annual selected with annualTrialDays 7 shows the free-trial string
            // formatted with 7; with 0 it shows the upgrade string, whatever monthlyTrialDays
            // holds.
            if (onUiStateChanged.value.annualTrialDays > 0) {
                stringResource(
                    R.string.zm_subscription_start_free_trial_501873,
                    onUiStateChanged.value.annualTrialDays
                )
            } else {
                stringResource(R.string.zm_subscription_upgrade_now_501873)
            }
        } else {
            // The monthly branch mirrors the annual one but reads monthlyTrialDays instead.
            if (onUiStateChanged.value.monthlyTrialDays > 0) {
                stringResource(
                    R.string.zm_subscription_start_free_trial_501873,
                    onUiStateChanged.value.monthlyTrialDays
                )
            } else {
                stringResource(R.string.zm_subscription_upgrade_now_501873)
            }
        }
        // The explicit color, 17sp size, bold weight and centered alignment take precedence over
        // the matching fields of bodyMedium; its other properties still come from the theme.
        Text(
            text = str,
            color = colorResource(R.color.zm_v1_white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
