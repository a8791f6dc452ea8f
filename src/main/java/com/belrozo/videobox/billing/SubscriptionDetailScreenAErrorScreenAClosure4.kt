/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenA]
 */
internal object SubscriptionDetailScreenAErrorScreenAClosure4 : () -> Unit {
    override fun invoke() {}
}
