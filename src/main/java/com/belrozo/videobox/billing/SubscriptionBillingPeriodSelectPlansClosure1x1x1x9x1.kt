/*
 * Constrains a fixed-height element below monthlyPlan, spanning the parent width minus
 * normalMargin on each side.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x9x1(
    private val normalMargin: Dp,
    private val monthlyPlan: ConstrainedLayoutReference,
    private val bigMargin: Dp,
    private val itemHeight: Dp
) : Function1<ConstrainScope, Unit> {

    override fun invoke(c: ConstrainScope): Unit = with(c) {
        start.linkTo(parent.start, margin = normalMargin)
        // Only top is linked vertically, so the element hangs bigMargin below monthlyPlan instead
        // of being centred in a span.
        top.linkTo(monthlyPlan.bottom, margin = bigMargin)
        end.linkTo(parent.end, margin = normalMargin)
        width = Dimension.fillToConstraints
        // Height is fixed at itemHeight, whatever the content's size.
        height = Dimension.value(itemHeight)
    }
}
