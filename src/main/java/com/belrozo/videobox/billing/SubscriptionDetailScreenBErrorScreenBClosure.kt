/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenB]
 */
internal object SubscriptionDetailScreenBErrorScreenBClosure : () -> Unit {
    override fun invoke() {}
}
