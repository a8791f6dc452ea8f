/*
 * Empty function object, one shared instance; calling it changes nothing.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenB]
 */
internal object SubscriptionDetailScreenBErrorSmallScreenBClosure3 : () -> Unit {
    override fun invoke() {}
}
