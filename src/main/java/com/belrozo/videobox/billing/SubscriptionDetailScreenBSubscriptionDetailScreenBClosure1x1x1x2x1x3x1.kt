/*
 * Places a layout element vertically between the bottom of vwSelectPlan and the top of colDesc. It
 * is inset normalMargin dp from the parent's start and end.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x3x1(
    private val vwSelectPlan: ConstrainedLayoutReference,
    private val colDesc: ConstrainedLayoutReference,
    private val normalMargin: Float
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(vwSelectPlan.bottom)
        constrainScope.bottom.linkTo(colDesc.top)
        constrainScope.start.linkTo(constrainScope.parent.start, normalMargin.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, normalMargin.dp)
        // fillToConstraints makes the width span the space between the two inset edges, while
        // wrapContent sizes the height to the content.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
