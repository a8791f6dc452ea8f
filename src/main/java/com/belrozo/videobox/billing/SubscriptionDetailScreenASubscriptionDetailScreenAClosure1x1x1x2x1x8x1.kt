/*
 * Stretches a child across the full parent width directly beneath txtSelect, with no margins, and
 * gives it a fixed height of 230 dp.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x8x1(
    private val txtSelect: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(constraintsScope: ConstrainScope) {
        constraintsScope.run {
            top.linkTo(txtSelect.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // The height does not depend on the child's content.
            height = Dimension.value(230.dp)
        }
    }

}
