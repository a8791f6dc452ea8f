/*
 * Fills the available space with a medium-margin padded ConstraintLayout and hands its scope, the
 * UI state, both option labels and all three click callbacks to a nested composable.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Acts as a composable lambda: calling an instance runs invoke, so it fits wherever composable
 * content is expected.
 */
internal class SubscriptionBillingPeriodSelectPlansClosure1x1(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val stateSelected: String,
    private val stateNotSelected: String,
    private val onAnnualClicked: () -> Unit,
    private val onMonthlyClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
    private val dirty: Int = 0
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.zm_margin_medium))
        ConstraintLayout(modifier = modifier) {
            // Built and invoked at once, so the nested content draws in this
            // ConstraintLayoutScope.
            SubscriptionBillingPeriodSelectPlansInvokeInlinedConstraintLayoutClosure1x1x2(
                this, 0, {}, onUiStateChanged, stateSelected,
                stateNotSelected, onAnnualClicked, onMonthlyClicked, onSubscribeClicked,
                dirty
            )()
        }
    }
}
