/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenB]
 */
internal object SubscriptionDetailScreenBErrorScreenBClosure5 : () -> Unit {
    override fun invoke() {}
}
