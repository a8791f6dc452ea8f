/*
 * Handles a subscribe tap by running onSubscribeClicked first and then recording the click with
 * the free-trial flag.
 */
package com.belrozo.videobox.billing

import us.zoom.proguard.SubscriptionTracker

internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x8x1(
    private val onSubscribeClicked: () -> Unit,
    private val isFreeTrial: Boolean
) : Function0<Unit> {
    override operator fun invoke() {
        onSubscribeClicked.invoke()
        SubscriptionTracker.trackSubscribeClick(isFreeTrial)
    }
}
