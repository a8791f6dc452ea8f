/*
 * Places a narrow vertical strip at the parent's start, inset by normalMargin and exactly
 * normalMargin wide.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 宽度为通用间距，高度填充到约束边界。
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x2x1x1x1x1x1(private val normalMargin: Dp) :
        (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, normalMargin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.value(normalMargin)
            // fillToConstraints stretches the strip from parent top to parent bottom, so it always
            // matches the container's height.
            height = Dimension.fillToConstraints
        }
    }
}
