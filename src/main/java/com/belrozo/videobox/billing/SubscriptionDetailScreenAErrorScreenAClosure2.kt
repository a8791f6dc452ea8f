/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenA]
 */
internal object SubscriptionDetailScreenAErrorScreenAClosure2 : () -> Unit {
    override fun invoke() {}
}
