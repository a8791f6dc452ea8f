/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenB]
 */
internal object SubscriptionDetailScreenBLoadingScreenBClosure : () -> Unit {
    override fun invoke() {}
}
