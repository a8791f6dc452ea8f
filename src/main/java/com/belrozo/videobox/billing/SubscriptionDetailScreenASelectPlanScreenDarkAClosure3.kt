/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenDarkAClosure3 : () -> Unit {
    override fun invoke() {}
}
