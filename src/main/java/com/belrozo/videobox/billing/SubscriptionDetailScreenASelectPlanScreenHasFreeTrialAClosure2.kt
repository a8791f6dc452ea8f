/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenHasFreeTrialA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure2 : () -> Unit {
    override fun invoke() {}
}
