/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenAClosure4 : () -> Unit {
    override fun invoke() {}
}
