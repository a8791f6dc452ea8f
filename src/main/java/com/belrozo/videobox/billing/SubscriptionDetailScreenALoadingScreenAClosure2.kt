/*
 * A stateless empty callback; each invoke call returns immediately, unchanged.
 */
package com.belrozo.videobox.billing

/**
 * @see [LoadingScreenA]
 */
internal object SubscriptionDetailScreenALoadingScreenAClosure2 : () -> Unit {
    override fun invoke() {}
}
