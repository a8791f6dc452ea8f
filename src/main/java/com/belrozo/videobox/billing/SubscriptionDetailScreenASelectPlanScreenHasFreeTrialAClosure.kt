/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure : () -> Unit {
    override fun invoke() {}
}
