/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenA]
 */
internal object SubscriptionDetailScreenAErrorSmallScreenAClosure4 : () -> Unit {
    override fun invoke() {}
}
