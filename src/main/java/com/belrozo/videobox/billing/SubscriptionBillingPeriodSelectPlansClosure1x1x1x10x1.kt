package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick

// Click semantics whose action reports whether the annual plan is selected.
internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x10x1(
    private val isAnnualSelected: Boolean
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.onClick { isAnnualSelected }
    }
}
