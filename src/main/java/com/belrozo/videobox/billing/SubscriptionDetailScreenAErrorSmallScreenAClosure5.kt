/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenA]
 */
internal object SubscriptionDetailScreenAErrorSmallScreenAClosure5 : () -> Unit {
    override fun invoke() {}
}
