/*
 * Shared empty callback object whose invoke body does nothing at all.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenB]
 */
internal object SubscriptionDetailScreenBLoadingScreenBClosure4 : () -> Unit {
    override fun invoke() {}
}
