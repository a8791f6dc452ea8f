/*
 * Places an element right after the plan radio button, separated by smallMargin, and centers it
 * vertically in the parent at its natural size.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 约束位于方案单选框之后
 *
 * @param rdbPlan 方案单选框
 * @param smallMargin 小间距
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x2x1x1x1x2x1(
    private val rdbPlan: ConstrainedLayoutReference,
    private val smallMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The horizontal position depends only on rdbPlan's end, so moving or resizing the
            // radio button shifts this element with it.
            start.linkTo(rdbPlan.end, margin = smallMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
