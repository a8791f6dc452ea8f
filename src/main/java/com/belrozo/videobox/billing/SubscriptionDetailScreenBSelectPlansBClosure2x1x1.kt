package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Places the Annual / Monthly toggle at the top of the plan selector, the whole width less the margins. */
internal class SubscriptionDetailScreenBSelectPlansBClosure2x1x1(
    private val upgradeToAnnualMainVPWant: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start, upgradeToAnnualMainVPWant)
        constrainScope.end.linkTo(constrainScope.parent.end, upgradeToAnnualMainVPWant)
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
