/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenB]
 */
internal object SubscriptionDetailScreenBLoadingScreenBClosure3 : () -> Unit {
    override fun invoke() {}
}
