/*
 * Builds the constraints for one view: its top sits upgradeToAnnualMainTopWant below
 * planSelectorContainer, and horizontally it lies between a start margin of
 * upgradeToAnnualMainVPWant and annualHorizontalAnchor.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/** Places the "Save N%" badge under the Annual half of the toggle (between the start and the middle guideline). */
internal class SubscriptionDetailScreenBSelectPlansBClosure2x5x1(
    private val upgradeToAnnualMainTopWant: Dp,
    private val planSelectorContainer: ConstrainedLayoutReference,
    private val upgradeToAnnualMainVPWant: Dp,
    private val annualHorizontalAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(planSelectorContainer.bottom, upgradeToAnnualMainTopWant)
        constrainScope.start.linkTo(constrainScope.parent.start, upgradeToAnnualMainVPWant)
        constrainScope.end.linkTo(annualHorizontalAnchor)
        // Both sides are linked and the width is wrapContent, so the view keeps its own measured
        // width and is centered in that span by the default bias; its width is not held to the
        // span.
        constrainScope.width = Dimension.wrapContent
        constrainScope.height = Dimension.wrapContent
    }
}
