/*
 * Constrains a full-height strip pinned to the parent end, normalMargin in from that edge.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x5x1x1x1(
    private val normalMargin: Dp,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(c: ConstrainScope): Unit = with(c) {
        end.linkTo(parent.end, margin = normalMargin)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // The width equals normalMargin itself, so a 16dp margin yields a 16dp-wide strip sitting
        // 16dp from the end.
        width = Dimension.value(normalMargin)
        height = Dimension.fillToConstraints
    }
}
