/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenB]
 */
internal object SubscriptionDetailScreenBErrorSmallScreenBClosure2 : () -> Unit {
    override fun invoke() {}
}
