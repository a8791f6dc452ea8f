/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenB]
 */
internal object SubscriptionDetailScreenBErrorScreenBClosure3 : () -> Unit {
    override fun invoke() {}
}
