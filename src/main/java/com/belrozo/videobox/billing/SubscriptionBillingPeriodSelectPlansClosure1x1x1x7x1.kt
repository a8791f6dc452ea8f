/*
 * Constrains an element into the vertical gap between annualPlan and btnSubscribe, spanning the
 * parent width minus normalMargin on each side.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x7x1(
    private val annualPlan: ConstrainedLayoutReference,
    private val normalMargin: Dp,
    private val btnSubscribe: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(c: ConstrainScope): Unit = with(c) {
        // normalMargin on both vertical links keeps that gap from annualPlan and from
        // btnSubscribe.
        top.linkTo(annualPlan.bottom, margin = normalMargin)
        bottom.linkTo(btnSubscribe.top, margin = normalMargin)
        start.linkTo(parent.start, margin = normalMargin)
        end.linkTo(parent.end, margin = normalMargin)
        width = Dimension.fillToConstraints
        // wrapContent height leaves the element centred between the two anchors.
        height = Dimension.wrapContent
    }
}
