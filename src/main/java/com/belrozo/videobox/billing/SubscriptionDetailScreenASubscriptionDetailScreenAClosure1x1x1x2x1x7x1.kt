/*
 * Positions a child dividerMargin below the horizontal guideline, starting normalMargin after
 * txtSelect's end and ending bigMargin before the parent's end.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x7x1(
    private val centerHorGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val dividerMargin: Dp,
    private val txtSelect: ConstrainedLayoutReference,
    private val normalMargin: Dp,
    private val bigMargin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.run {
            top.linkTo(centerHorGuideline, dividerMargin)
            start.linkTo(txtSelect.end, normalMargin)
            end.linkTo(parent.end, bigMargin)
            // fillToConstraints sets the width to whatever space is left between txtSelect and the
            // parent edge, so a wider txtSelect makes this child narrower.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
