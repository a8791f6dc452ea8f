/*
 * Supplies the ConstraintLayout constraints for one child and picks its vertical anchor by
 * comparing two screen heights. In both branches the start and end are pinned to the parent with
 * bigMargin, the width fills that span and the height wraps the content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x10x1(
    private val deviceScreenHeight: Int,
    private val uiScreenHeight: Int,
    private val bigMargin: Dp,
    private val vwSelectPlan: ConstrainedLayoutReference,
    private val normalMargin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        // When deviceScreenHeight is smaller than uiScreenHeight the child flows directly under
        // vwSelectPlan; otherwise it sits normalMargin above the parent's bottom.
        if (deviceScreenHeight < uiScreenHeight) {
            constraintScope.run {
                start.linkTo(parent.start, bigMargin)
                end.linkTo(parent.end, bigMargin)
                top.linkTo(vwSelectPlan.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        } else {
            constraintScope.run {
                start.linkTo(parent.start, bigMargin)
                end.linkTo(parent.end, bigMargin)
                bottom.linkTo(parent.bottom, normalMargin)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        }
    }
}
