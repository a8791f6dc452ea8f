/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure5 : () -> Unit {
    override fun invoke() {}
}
