/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenDarkAClosure2 : () -> Unit {
    override fun invoke() {}
}
