/*
 * Constrains a child vertically between colTitle and the horizontal guideline, and horizontally
 * across the parent with bigMargin on both sides.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x3x1(
    private val colTitle: ConstrainedLayoutReference,
    private val bigMargin24dp: Dp,
    private val centerHorGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bigMargin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.run {
            top.linkTo(colTitle.bottom, bigMargin24dp)
            // Because both top and bottom are linked while the height only wraps content, the
            // child is centered in the gap between colTitle's bottom plus bigMargin24dp and the
            // guideline minus bigMargin.
            bottom.linkTo(centerHorGuideline, bigMargin)
            start.linkTo(parent.start, bigMargin)
            end.linkTo(parent.end, bigMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
