/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenA]
 */
internal object SubscriptionDetailScreenALoadingScreenAClosure : () -> Unit {
    override fun invoke() {}
}
