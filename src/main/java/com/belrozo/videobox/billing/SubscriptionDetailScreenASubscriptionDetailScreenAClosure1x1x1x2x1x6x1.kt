/*
 * Centers a child horizontally on the horizontal guideline, with its width sized to its content
 * and its height fixed at 36 dp.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x6x1(
    private val centerHorGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.run {
            // Only the top is linked, so the child hangs downward from the guideline instead of
            // straddling it.
            top.linkTo(centerHorGuideline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
            height = Dimension.value(36.dp)
        }
    }
}
