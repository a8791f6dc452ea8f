/*
 * A single shared callback that takes no arguments and does nothing when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialB]
 */
internal object SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure4 : () -> Unit {
    override fun invoke() {}
}
