/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkA]
 */
internal object SubscriptionDetailScreenASelectPlanScreenDarkAClosure : () -> Unit {
    override fun invoke() {}
}
