/*
 * A singleton no-op function object that ignores every invocation.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanSmallScreenAClosure4 : () -> Unit {
    override fun invoke() {}
}
