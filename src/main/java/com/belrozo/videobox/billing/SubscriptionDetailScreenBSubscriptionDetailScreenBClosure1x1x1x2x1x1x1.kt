/*
 * Constrains one view to the parent's top, start and end, with its bottom at colTitle's top and
 * its height taken from its content.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Places the plan selector at the top of the page B, above the title. */
internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x1x1(
    private val colTitle: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        // Top and bottom are both linked and the height is wrapContent, so the view is centered in
        // the gap above colTitle by the default bias.
        constrainScope.bottom.linkTo(colTitle.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
