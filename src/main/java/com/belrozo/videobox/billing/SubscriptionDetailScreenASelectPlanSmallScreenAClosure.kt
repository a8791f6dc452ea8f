/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanSmallScreenAClosure : () -> Unit {
    override fun invoke() {}
}
