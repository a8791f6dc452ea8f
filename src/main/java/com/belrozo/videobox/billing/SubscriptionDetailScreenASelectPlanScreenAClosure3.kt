/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenAClosure3 : () -> Unit {
    override fun invoke() {}
}
