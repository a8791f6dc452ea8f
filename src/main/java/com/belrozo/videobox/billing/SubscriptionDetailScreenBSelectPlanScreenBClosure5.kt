/*
 * A shared callback with no arguments; each invocation returns without doing anything.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanScreenB]
 */
internal object SubscriptionDetailScreenBSelectPlanScreenBClosure5 : () -> Unit {
    override fun invoke() {}
}
