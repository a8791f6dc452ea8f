/*
 * Places an element below colPlans with a normalMargin gap, spanning the parent's width inset by
 * normalMargin on each side, with a fixed itemHeight.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 约束位于方案下方的子项
 *
 * @param normalMargin 通用间距
 * @param colPlans 方案组件
 * @param itemHeight 子项高度
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x3x1(
    private val normalMargin: Dp,
    private val colPlans: ConstrainedLayoutReference,
    private val itemHeight: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = normalMargin)
            // Only the top is linked vertically, so the element hangs below colPlans and its
            // bottom is set by itemHeight rather than by an anchor.
            top.linkTo(colPlans.bottom, margin = normalMargin)
            end.linkTo(parent.end, margin = normalMargin)
            width = Dimension.fillToConstraints
            height = Dimension.value(itemHeight)
        }
    }
}
