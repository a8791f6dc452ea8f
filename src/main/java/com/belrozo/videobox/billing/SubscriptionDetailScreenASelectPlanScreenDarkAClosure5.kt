/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenDarkAClosure5 : () -> Unit {
    override fun invoke() {}
}
