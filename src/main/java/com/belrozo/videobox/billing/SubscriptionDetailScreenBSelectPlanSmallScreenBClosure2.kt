/*
 * A shared callback with no arguments; each invocation returns without doing anything.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenB]
 */
internal object SubscriptionDetailScreenBSelectPlanSmallScreenBClosure2 : () -> Unit {
    override fun invoke() {}
}
