/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenA]
 */
internal object SubscriptionDetailScreenAErrorSmallScreenAClosure : () -> Unit {
    override fun invoke() {}
}
