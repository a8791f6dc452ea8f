/*
 * Anchors an element to the parent's bottom and stretches it across the parent's width, minus
 * normalMargin on each side.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 为底部添加水平方向拉伸的约束定义
 *
 * @param normalMargin 总体间距
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x2x1x1x1x6x1(private val normalMargin: Dp) :
        (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, normalMargin)
            end.linkTo(parent.end, normalMargin)
            // Example: with a 360dp wide parent and a 16dp margin, the element ends up 360 - 2 ×
            // 16 = 328dp wide.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
