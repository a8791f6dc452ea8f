/*
 * Constraint block for one layout child, keeping the annual plan reference and a margin applied to
 * three edges.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places an element between the top of the parent and the annual plan, filling the width.
internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x1x1(
    private val annualPlan: ConstrainedLayoutReference,
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The top edge has no margin, so the element sits flush with the parent.
            top.linkTo(parent.top)
            bottom.linkTo(annualPlan.top, normalMargin)
            start.linkTo(parent.start, normalMargin)
            end.linkTo(parent.end, normalMargin)
            // Width spans the start and end links minus both margins, e.g. 360dp parent, 16dp
            // margins gives 328dp.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
