/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenDarkAClosure4 : () -> Unit {
    override fun invoke() {}
}
