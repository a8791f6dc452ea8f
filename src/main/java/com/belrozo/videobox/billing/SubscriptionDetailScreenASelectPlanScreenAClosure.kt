/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenAClosure : () -> Unit {
    override fun invoke() {}
}
