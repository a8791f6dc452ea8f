// The public ConstraintLayout(...) sets the design-info provider itself; this closure of the expanded form reaches
// the library's internal Measurer and designInfoProvider.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SubscriptionBillingPeriodSelectPlansInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x22x19x1(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
