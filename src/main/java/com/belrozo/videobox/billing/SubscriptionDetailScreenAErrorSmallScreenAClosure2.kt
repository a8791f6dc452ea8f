/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorSmallScreenA]
 */
internal object SubscriptionDetailScreenAErrorSmallScreenAClosure2 : () -> Unit {
    override fun invoke() {}
}
