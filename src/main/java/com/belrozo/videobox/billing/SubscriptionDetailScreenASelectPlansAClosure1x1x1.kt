/*
 * Constrains a block to sit between the parent's top and the subscribe button's top, inset from
 * both horizontal edges by normalMargin.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 位于订阅按钮上方的内容的约束。
 */
internal class SubscriptionDetailScreenASelectPlansAClosure1x1x1(
    private val btnSubscribe: ConstrainedLayoutReference,
    private val normalMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(btnSubscribe.top)
            start.linkTo(parent.start, margin = normalMargin)
            end.linkTo(parent.end, margin = normalMargin)
            // fillToConstraints makes the width span the gap between the two inset horizontal
            // anchors, so larger margins narrow the block.
            width = Dimension.fillToConstraints
            // Height follows content, and with both vertical edges linked the block is centered
            // between parent top and button top.
            height = Dimension.wrapContent
        }
    }
}
