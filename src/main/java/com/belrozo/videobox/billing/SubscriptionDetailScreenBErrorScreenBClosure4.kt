/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenB]
 */
internal object SubscriptionDetailScreenBErrorScreenBClosure4 : () -> Unit {
    override fun invoke() {}
}
