/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenA]
 */
internal object SubscriptionDetailScreenAErrorScreenAClosure3 : () -> Unit {
    override fun invoke() {}
}
