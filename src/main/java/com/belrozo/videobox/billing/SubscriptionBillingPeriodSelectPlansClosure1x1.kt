package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

internal class SubscriptionBillingPeriodSelectPlansClosure1x1(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val stateSelected: String,
    private val stateNotSelected: String,
    private val onAnnualClicked: () -> Unit,
    private val onMonthlyClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
    private val dirty: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.zm_margin_medium))
        // Constraint layout state kept across recompositions
        val measurer = remember { Measurer() }
        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val (measurePolicy, onHelpersChanged) = rememberConstraintLayoutMeasurePolicy(
            257,
            scope,
            remeasureRequesterState,
            measurer
        )
        MultiMeasureLayout(
            modifier = modifier.semantics(
                properties = SubscriptionBillingPeriodSelectPlansInvokeInlinedConstraintLayoutClosure1x1x1(measurer)
            ),
            content = composableLambda(
                currentComposer,
                -819894182,
                true,
                SubscriptionBillingPeriodSelectPlansInvokeInlinedConstraintLayoutClosure1x1x2(
                    scope, 0, onHelpersChanged, onUiStateChanged, stateSelected,
                    stateNotSelected, onAnnualClicked, onMonthlyClicked, onSubscribeClicked,
                    dirty
                )
            ) as @Composable () -> Unit,
            measurePolicy = measurePolicy
        )
    }
}
