package com.belrozo.videobox.billing

import kotlin.math.roundToInt

/** Reads the store's formatted prices and compares the plans. */
object BillingPriceUtils {

    /**
     * The amount of a formatted price ("$9.99", "9,99 €", "1,299.00"): the last '.' or ',' followed by one or two
     * digits is the decimal separator, other separators group thousands; 0 if the price holds no number.
     */
    @JvmStatic
    fun amountOf(price: String?): Double {
        if (price.isNullOrEmpty()) {
            return 0.0
        }
        val number = price.filter { it.isDigit() || it == '.' || it == ',' }.trim('.', ',')
        if (number.isEmpty()) {
            return 0.0
        }
        val separator = maxOf(number.lastIndexOf('.'), number.lastIndexOf(','))
        val decimals = if (separator >= 0) number.length - separator - 1 else 0
        val integerPart: String
        val fractionPart: String
        if (separator >= 0 && decimals in 1..2) {
            integerPart = number.substring(0, separator)
            fractionPart = number.substring(separator + 1)
        } else {
            integerPart = number
            fractionPart = ""
        }
        val digits = integerPart.filter { it.isDigit() } + if (fractionPart.isEmpty()) "" else ".$fractionPart"
        return digits.toDoubleOrNull() ?: 0.0
    }

    /** How many percent the annual plan saves against twelve months of the monthly one, rounded; 0 if none. */
    @JvmStatic
    fun getDiscountPercent(annualAmount: Double, monthlyAmount: Double): Int {
        val twelveMonths = monthlyAmount * 12
        if (twelveMonths <= 0.0 || annualAmount >= twelveMonths) {
            return 0
        }
        return ((twelveMonths - annualAmount) / twelveMonths * 100).roundToInt()
    }
}
