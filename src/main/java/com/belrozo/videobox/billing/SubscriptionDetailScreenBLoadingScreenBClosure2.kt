/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenB]
 */
internal object SubscriptionDetailScreenBLoadingScreenBClosure2 : () -> Unit {
    override fun invoke() {}
}
