/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenA]
 */
internal object SubscriptionDetailScreenALoadingScreenAClosure3 : () -> Unit {
    override fun invoke() {}
}
