/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenAClosure5 : () -> Unit {
    override fun invoke() {}
}
