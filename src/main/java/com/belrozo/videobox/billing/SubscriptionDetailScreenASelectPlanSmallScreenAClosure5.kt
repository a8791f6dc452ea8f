/*
 * A placeholder callback: invoking it performs no work at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [SelectPlanSmallScreenA]
 */
internal object SubscriptionDetailScreenASelectPlanSmallScreenAClosure5 : () -> Unit {
    override fun invoke() {}
}
