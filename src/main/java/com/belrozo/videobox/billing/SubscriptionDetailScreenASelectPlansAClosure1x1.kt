package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains the card of plans: across the width, from the top down to above the subscribe button.
 *
 * @param subscribeButton the subscribe button under the plans
 * @param normalMargin    the common margin
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x1(
    private val subscribeButton: ConstrainedLayoutReference,
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = normalMargin)
            top.linkTo(parent.top)
            end.linkTo(parent.end, margin = normalMargin)
            bottom.linkTo(subscribeButton.top, margin = normalMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
