package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

/** The state ("selected" or "not selected") of a Monthly choice. */
internal class SubscriptionDetailScreenBSelectPlansBClosure2x2x2x1(
    private val state: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.stateDescription = state
    }
}
