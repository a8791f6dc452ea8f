/*
 * Constrains an element above monthlyPlan, spanning the parent width minus normalMargin on each
 * side.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x4x1(
    private val monthlyPlan: ConstrainedLayoutReference,
    private val normalMargin: Dp,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(c: ConstrainScope): Unit = with(c) {
        // Linking both top and bottom while height is wrapContent centres the element vertically
        // between the parent top and monthlyPlan.
        top.linkTo(parent.top)
        bottom.linkTo(monthlyPlan.top)
        start.linkTo(parent.start, margin = normalMargin)
        end.linkTo(parent.end, margin = normalMargin)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
