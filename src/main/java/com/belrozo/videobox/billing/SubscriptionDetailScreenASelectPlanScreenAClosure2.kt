/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenAClosure2 : () -> Unit {
    override fun invoke() {}
}
