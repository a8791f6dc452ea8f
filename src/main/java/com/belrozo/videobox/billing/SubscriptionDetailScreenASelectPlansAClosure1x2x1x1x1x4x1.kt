/*
 * Pins an element to the parent's end with normalMargin and centers it vertically, sizing both
 * dimensions to its content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 在容器结尾包装内容
 *
 * @param normalMargin 通用间距
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x2x1x1x1x4x1(private val normalMargin: Dp) :
        (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // No start link is set, so the element's horizontal position comes only from this end
            // anchor.
            end.linkTo(parent.end, margin = normalMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
