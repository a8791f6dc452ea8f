/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure4 : () -> Unit {
    override fun invoke() {}
}
