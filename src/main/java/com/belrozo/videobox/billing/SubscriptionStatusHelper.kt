package com.belrozo.videobox.billing

import android.content.Context
import kotlin.math.roundToInt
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
    fun discountPercent(monthlyPrice: String?, annualPrice: String?): Int {
        val monthly = parsePrice(monthlyPrice) ?: return 0
        val annual = parsePrice(annualPrice) ?: return 0
        val twelveMonths = monthly * 12
        if (twelveMonths <= 0.0 || annual >= twelveMonths) {
            return 0
        }
        return ((twelveMonths - annual) / twelveMonths * 100).roundToInt()
    }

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

    /** The amount in a formatted price ("$9.99", "9,99 €", "1,299.00"), or null if it has none. */
    private fun parsePrice(price: String?): Double? {
        if (price == null) {
            return null
        }
        val number = price.filter { it.isDigit() || it == '.' || it == ',' }.trim('.', ',')
        if (number.isEmpty()) {
            return null
        }
        val lastDot = number.lastIndexOf('.')
        val lastComma = number.lastIndexOf(',')
        // the later of two kinds of separator is the decimal one; a lone kind of separator is decimal when it
        // appears once and is not followed by exactly three digits (then it groups thousands)
        val decimalSeparator = when {
            lastDot >= 0 && lastComma >= 0 -> if (lastDot > lastComma) '.' else ','
            lastDot >= 0 -> loneDecimalSeparator(number, '.')
            lastComma >= 0 -> loneDecimalSeparator(number, ',')
            else -> null
        }
        val normalized = buildString {
            for (c in number) {
                when {
                    c.isDigit() -> append(c)
                    c == decimalSeparator -> append('.')
                }
            }
        }
        return normalized.toDoubleOrNull()
    }

    private fun loneDecimalSeparator(number: String, separator: Char): Char? {
        val index = number.indexOf(separator)
        if (index != number.lastIndexOf(separator)) {
            return null
        }
        return if (number.length - index - 1 == 3) null else separator
    }
}
