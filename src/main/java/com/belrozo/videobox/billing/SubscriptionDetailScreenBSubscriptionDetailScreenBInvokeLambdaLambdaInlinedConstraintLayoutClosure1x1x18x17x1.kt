package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SubscriptionDetailScreenBSubscriptionDetailScreenBInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x18x17x1(private val measurer: Measurer) :
    androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(p1: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
