/*
 * Semantics lambda for the annual card: it sets stateDescription from the selection flag, so
 * screen readers announce the card's state.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

/** The annual card reads as selected or not selected. */
internal class SubscriptionBillingPeriodSelectPlansAnnualModifierClosure1x1x1x1x1(
    private val isAnnualSelected: Boolean,
    private val stateSelected: String,
    private val stateNotSelected: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // For example, isAnnualSelected true gives stateSelected, and false gives
        // stateNotSelected.
        receiver.stateDescription = if (isAnnualSelected) stateSelected else stateNotSelected
    }
}
