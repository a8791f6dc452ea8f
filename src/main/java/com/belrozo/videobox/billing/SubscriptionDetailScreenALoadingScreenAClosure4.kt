/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenA]
 */
internal object SubscriptionDetailScreenALoadingScreenAClosure4 : () -> Unit {
    override fun invoke() {}
}
