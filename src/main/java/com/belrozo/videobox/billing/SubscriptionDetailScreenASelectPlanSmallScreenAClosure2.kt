/*
 * A stateless singleton callback whose invoke call has no effect.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanSmallScreenAClosure2 : () -> Unit {
    override fun invoke() {}
}
