/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenB]
 */
internal object SubscriptionDetailScreenBErrorSmallScreenBClosure4 : () -> Unit {
    override fun invoke() {}
}
