/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenA]
 */
internal object SubscriptionDetailScreenAErrorSmallScreenAClosure3 : () -> Unit {
    override fun invoke() {}
}
