/*
 * An empty action: calling it changes nothing and returns Unit.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanSmallScreenAClosure3 : () -> Unit {
    override fun invoke() {}
}
