/*
 * A zero-argument callback singleton that performs no action when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenB]
 */
internal object SubscriptionDetailScreenBErrorSmallScreenBClosure5 : () -> Unit {
    override fun invoke() {}
}
