/*
 * Pins an element normalMargin dp below colDesc and spans the parent's width minus normalMargin dp
 * on each side. Its height is fixed at itemHeight dp.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x7x1(
    private val normalMargin: Float,
    private val colDesc: ConstrainedLayoutReference,
    private val itemHeight: Float
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, normalMargin.dp)
        constrainScope.top.linkTo(colDesc.bottom, normalMargin.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, normalMargin.dp)
        constrainScope.width = Dimension.fillToConstraints
        // The height is fixed rather than sized to the content, so taller content does not enlarge
        // the element. For example, itemHeight 48f gives a 48 dp tall element.
        constrainScope.height = Dimension.value(itemHeight.dp)
    }
}
