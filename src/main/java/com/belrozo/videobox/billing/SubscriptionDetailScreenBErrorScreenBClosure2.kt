/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [ErrorScreenB]
 */
internal object SubscriptionDetailScreenBErrorScreenBClosure2 : () -> Unit {
    override fun invoke() {}
}
