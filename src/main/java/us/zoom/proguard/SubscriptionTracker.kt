package us.zoom.proguard

/** Records what the user does on the subscription screens, in the app's log. */
object SubscriptionTracker {

    private const val TAG = "SubscriptionTracker"

    /** The "switch to annual" sheet was shown. */
    @JvmStatic
    fun onBottomSheetShown() {
        Logger2.info(TAG, "subscription bottom sheet shown")
    }

    /** The subscribe button was tapped, to start a free trial or to upgrade now. */
    @JvmStatic
    fun trackSubscribeClick(isFreeTrial: Boolean) {
        Logger2.info(TAG, "subscribe clicked, freeTrial=%b", isFreeTrial)
    }
}
