/*
 * Renders a subscription plan picker: SelectPlans resolves the selected and unselected
 * accessibility labels, wraps the content in SubscriptionTheme and a background-colored Surface,
 * and passes the state and three click callbacks to a builder whose result is run in place.
 */
package com.belrozo.videobox.billing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

@Composable
fun SelectPlans(
    onUiStateChanged: State<SubscriptionUiState>,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit
) {
    // These labels are looked up here because stringResource only works inside composition.
    val stateSelected = stringResource(R.string.zm_accessibility_icon_item_selected_19247)
    val stateNotSelected =
        stringResource(R.string.zm_accessibility_icon_item_unselected_151495)
    SubscriptionTheme {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = { SubscriptionBillingPeriodSelectPlansClosure1x1(
                onUiStateChanged,
                stateSelected,
                stateNotSelected,
                onAnnualClicked,
                onMonthlyClicked,
                onSubscribeClicked
            )() }
        )
    }
}

@Preview
@Composable
fun SelectPlanBottomSheetDark() {
    SelectPlans(
        MutableStateFlow(
            SubscriptionUiState(
                prefix = "$",
                monthlyAmount = "$9.99",
                monthlyDiscount = 0,
                annualAmount = "$99.99",
                annualDiscount = 0
            )
        ).collectAsState(),
        {},
        {},
        {}
    )
}

@Preview
@Composable
fun SelectPlanBottomSheet() {
    // The preview data is the same as in the preview above.
    SelectPlans(
        MutableStateFlow(
            SubscriptionUiState(
                prefix = "$",
                monthlyAmount = "$9.99",
                monthlyDiscount = 0,
                annualAmount = "$99.99",
                annualDiscount = 0
            )
        ).collectAsState(),
        {},
        {},
        {}
    )
}
