/*
 * Constrains an element to fill the parent, inset by normalMargin on start and end only.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x5x1x3x1(
    private val normalMargin: Dp,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(c: ConstrainScope): Unit = with(c) {
        start.linkTo(parent.start, margin = normalMargin)
        end.linkTo(parent.end, margin = normalMargin)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // Both dimensions take their anchor spans: a 360dp-wide parent with 16dp margins gives a
        // 328dp width and the full parent height.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
