package com.belrozo.videobox.billing

import android.content.Context
import us.zoom.videomeetings.R

/**
 * Helpers of the subscription screens: the saving of the annual plan against the monthly one, and the footer
 * (terms and privacy links) under the plans.
 */
object SubscriptionStatusHelper {

    /**
     * Forgets what is known of the signed-out account's subscription. The subscription status itself is kept by
     * the core (see ZmLoginApp.isPaidUser) and is read again for the next account; this helper keeps no
     * per-account state of its own.
     */
    @JvmStatic
    fun reset() {
    }

    /**
     * How many percent the annual plan saves against twelve months of the monthly plan, rounded; 0 if a price
     * cannot be read or the annual plan saves nothing.
     *
     * @param monthlyPrice the formatted monthly price, such as "$9.99"
     * @param annualPrice  the formatted annual price, such as "$99.99"
     */
    @JvmStatic
    fun discountPercent(monthlyPrice: String?, annualPrice: String?): Int =
        BillingPriceUtils.getDiscountPercent(BillingPriceUtils.amountOf(annualPrice), BillingPriceUtils.amountOf(monthlyPrice))

    /**
     * The HTML of the footer under the plans: the terms and privacy links, and the trial terms when a free
     * trial is offered.
     */
    @JvmStatic
    fun getFooterText(context: Context, isTrialAvailable: Boolean): String {
        return if (isTrialAvailable) {
            context.getString(R.string.zm_subscription_footer_trial_html)
        } else {
            context.getString(R.string.zm_subscription_footer_html)
        }
    }
}
