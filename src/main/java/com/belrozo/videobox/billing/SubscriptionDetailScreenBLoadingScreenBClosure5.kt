/*
 * A single shared callback that takes no arguments and does nothing when invoked.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenB]
 */
internal object SubscriptionDetailScreenBLoadingScreenBClosure5 : () -> Unit {
    override fun invoke() {}
}
