/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenA]
 */
internal object SubscriptionDetailScreenAErrorScreenAClosure : () -> Unit {
    override fun invoke() {}
}
