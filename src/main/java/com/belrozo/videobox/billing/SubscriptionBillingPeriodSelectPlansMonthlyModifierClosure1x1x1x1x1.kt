/*
 * Semantics lambda for the monthly card: it sets stateDescription from the annual selection flag,
 * read inversely.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

/** The monthly card reads as selected or not selected. */
internal class SubscriptionBillingPeriodSelectPlansMonthlyModifierClosure1x1x1x1x1(
    private val isAnnualSelected: Boolean,
    private val stateSelected: String,
    private val stateNotSelected: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // This is the inverse of the annual card's mapping: isAnnualSelected true means the
        // monthly card reads as not selected.
        receiver.stateDescription = if (isAnnualSelected) stateNotSelected else stateSelected
    }
}
