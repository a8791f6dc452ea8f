/*
 * Places an element below colTitle with a gap of bigMargin24dp dp. It stretches horizontally
 * between the parent's edges, inset by normalMargin dp on each side, and its height comes from its
 * content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x5x1(
    private val colTitle: ConstrainedLayoutReference,
    private val bigMargin24dp: Float,
    private val normalMargin: Float
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        // Only the top edge is linked, so the element grows downward from colTitle as far as its
        // content needs.
        constrainScope.top.linkTo(colTitle.bottom, bigMargin24dp.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, normalMargin.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, normalMargin.dp)
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
