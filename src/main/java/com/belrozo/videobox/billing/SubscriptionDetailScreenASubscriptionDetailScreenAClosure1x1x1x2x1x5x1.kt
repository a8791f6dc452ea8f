/*
 * Positions a child dividerMargin below the horizontal guideline, spanning from the parent's start
 * to just before txtSelect.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x5x1(
    private val centerHorGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val dividerMargin: Dp,
    private val bigMargin: Dp,
    private val txtSelect: ConstrainedLayoutReference,
    private val normalMargin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.run {
            top.linkTo(centerHorGuideline, dividerMargin)
            start.linkTo(parent.start, bigMargin)
            // Ending at txtSelect's start keeps a normalMargin gap between the two, and
            // fillToConstraints makes the width follow txtSelect's position, so a wider txtSelect
            // narrows this child.
            end.linkTo(txtSelect.start, normalMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
