package us.zoom.proguard

import com.belrozo.videobox.billing.BillingPriceUtils

/**
 * What the subscription screens show: whether the plans are loading or failed to load, the plans' prices (as the
 * store formats them) and free-trial days, which plan is selected, and the user's subscription. The A and B
 * screens and the "switch to annual" sheet name some facts differently; the readers below answer each name from
 * the same facts.
 */
data class SubscriptionUiState(
    @get:JvmName("getLoading") val isLoading: Boolean = false,
    @get:JvmName("getError") val isError: Boolean = false,
    val isLoadingUI: Boolean = false,
    val isErrorUI: Boolean = false,
    val isSubscribed: Boolean = false,
    val isProcessing: Boolean = false,
    @get:JvmName("getAnnualSelected") val isAnnualSelected: Boolean = true,
    val isProMonAvailable: Boolean = false,
    val isFreeTrialActive: Boolean = false,
    /** The currency symbol before a price ("$"). */
    val prefix: String = "",
    val currencySymbol: String = "",
    val monthlyAmount: String = "",
    val annualAmount: String = "",
    val monthlyDiscount: Int = 0,
    val annualDiscount: Int = 0,
    /** The formatted price of a month of the monthly plan ("$9.99"). */
    val monthlyPrice: String = "",
    /** The formatted price of a year of the annual plan ("$99.99"). */
    val annualPrice: String = "",
    val formattedTotalPrice: String = "",
    val formattedDiscountPrice: String = "",
    val savingsText: String = "",
    /** The free-trial days of the annual plan. */
    val freeTrialDays: Int = 0,
    val annualTrialDays: Int = 0,
    val monthlyTrialDays: Int = 0,
    val trialPeriodDays: Int = 0,
    val freeTrialDaysLeft: Int = 0,
    val trialDaysLeft: Int = 0,
) {
    fun isLoading(): Boolean = isLoading || isLoadingUI

    fun isError(): Boolean = isError || isErrorUI

    fun isAnnualSelected(): Boolean = isAnnualSelected

    /** The currency symbol put before the prices. */
    val priceSuffix: String
        get() = currencySymbol.ifEmpty { prefix }

    /** The formatted monthly price, as given by either name. */
    fun monthlyPrice(): String = monthlyPrice.ifEmpty { monthlyAmount }

    /** The formatted annual price, as given by either name. */
    fun annualPrice(): String = annualPrice.ifEmpty { annualAmount }

    val monthlyPriceLabel: String
        get() = monthlyPrice()

    val annualPriceLabel: String
        get() = annualPrice()

    /** The amount of the monthly price (0 if it has none). */
    val monthlyPriceAmount: Double
        get() = BillingPriceUtils.amountOf(monthlyPrice())

    /** The amount of the annual price (0 if it has none). */
    val annualPriceAmount: Double
        get() = BillingPriceUtils.amountOf(annualPrice())

    val monthlyFreeTrialDays: Int
        get() = monthlyTrialDays

    fun monthlyFreeTrialDays(): Int = monthlyTrialDays

    fun annualFreeTrialDays(): Int = if (annualTrialDays > 0) annualTrialDays else freeTrialDays

    /** What the annual plan saves against twelve months of the monthly plan. */
    fun percentValue(): Double = (percentBase() - annualPriceAmount).coerceAtLeast(0.0)

    /** Twelve months of the monthly plan. */
    fun percentBase(): Double = monthlyPriceAmount * 12
}
