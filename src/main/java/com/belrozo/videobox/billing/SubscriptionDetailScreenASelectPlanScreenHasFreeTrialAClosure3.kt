/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure3 : () -> Unit {
    override fun invoke() {}
}
