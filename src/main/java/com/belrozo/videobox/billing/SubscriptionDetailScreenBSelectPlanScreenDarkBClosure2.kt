/*
 * A shared callback with no arguments; each invocation returns without doing anything.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenDarkB]
 */
internal object SubscriptionDetailScreenBSelectPlanScreenDarkBClosure2 : () -> Unit {
    override fun invoke() {}
}
