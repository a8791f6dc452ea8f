/*
 * A single shared callback that takes no arguments and does nothing when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkB]
 */
internal object SubscriptionDetailScreenBSelectPlanScreenDarkBClosure : () -> Unit {
    override fun invoke() {}
}
