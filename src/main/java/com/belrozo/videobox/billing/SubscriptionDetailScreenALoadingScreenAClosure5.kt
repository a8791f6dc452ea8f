/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenA]
 */
internal object SubscriptionDetailScreenALoadingScreenAClosure5 : () -> Unit {
    override fun invoke() {}
}
