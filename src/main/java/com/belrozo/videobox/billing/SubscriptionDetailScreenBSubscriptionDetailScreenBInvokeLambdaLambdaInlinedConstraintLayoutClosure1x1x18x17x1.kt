// The public ConstraintLayout(...) sets the design-info provider itself; this closure of the expanded form reaches
// the library's internal Measurer and designInfoProvider.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SubscriptionDetailScreenBSubscriptionDetailScreenBInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x18x17x1(private val measurer: Measurer) :
    (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
