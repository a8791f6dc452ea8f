/*
 * Constrains one view to sit bigMargin below btnSubscribe and to stretch across the parent, with
 * bigMargin on each side.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Places the footer (terms and privacy) under the subscribe button of the page B. */
internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x10x1(
    private val bigMargin: Dp,
    private val btnSubscribe: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(btnSubscribe.bottom, bigMargin)
        constrainScope.start.linkTo(constrainScope.parent.start, bigMargin)
        constrainScope.end.linkTo(constrainScope.parent.end, bigMargin)
        // fillToConstraints makes the width the span between the two margins: a 360dp parent with
        // bigMargin 16dp gives 360 − 2×16 = 328dp.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
