/*
 * A single shared callback that takes no arguments and does nothing when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenB]
 */
internal object SubscriptionDetailScreenBSelectPlanSmallScreenBClosure : () -> Unit {
    override fun invoke() {}
}
