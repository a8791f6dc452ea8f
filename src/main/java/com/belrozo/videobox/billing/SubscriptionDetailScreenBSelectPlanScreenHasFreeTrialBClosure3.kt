/*
 * A shared callback with no arguments; each invocation returns without doing anything.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialB]
 */
internal object SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure3 : () -> Unit {
    override fun invoke() {}
}
