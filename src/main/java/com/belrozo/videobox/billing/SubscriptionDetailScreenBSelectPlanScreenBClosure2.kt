/*
 * A single shared callback that takes no arguments and does nothing when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenB]
 */
internal object SubscriptionDetailScreenBSelectPlanScreenBClosure2 : () -> Unit {
    override fun invoke() {}
}
