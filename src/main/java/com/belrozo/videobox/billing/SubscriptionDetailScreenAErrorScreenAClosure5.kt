/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenA]
 */
internal object SubscriptionDetailScreenAErrorScreenAClosure5 : () -> Unit {
    override fun invoke() {}
}
