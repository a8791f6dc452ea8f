package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

/** The Annual choice reads as "Annual Save N%" with its state ("selected" or "not selected"). */
internal class SubscriptionDetailScreenBSelectPlansBClosure2x2x1x1x1(
    private val semanticsAnnualHasDiscount: String,
    private val state: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = semanticsAnnualHasDiscount
        receiver.stateDescription = state
    }
}
