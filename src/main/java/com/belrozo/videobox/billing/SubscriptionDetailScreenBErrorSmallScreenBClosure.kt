/*
 * Singleton no-op callback: invoke takes nothing, returns Unit, does nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenB]
 */
internal object SubscriptionDetailScreenBErrorSmallScreenBClosure : () -> Unit {
    override fun invoke() {}
}
