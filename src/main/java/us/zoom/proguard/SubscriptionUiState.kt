package us.zoom.proguard

import com.belrozo.videobox.billing.BillingPriceUtils

/**
 * What the subscription screens show: whether the plans are loading or failed, the plans' prices (as the store
 * formats them) and free-trial days, which plan is selected, and the user's subscription.
 *
 * One set of facts. The A screen's previews and the "switch to annual" sheet's previews name the same facts
 * otherwise (A: formattedTotalPrice, formattedDiscountPrice, savingsText, freeTrialDays, trialPeriodDays,
 * isLoadingUI, isErrorUI; the sheet: prefix, monthlyAmount, annualAmount); those names are taken here as the same
 * facts, and the readers' names below answer from them.
 */
class SubscriptionUiState(
    isLoading: Boolean = false,
    isError: Boolean = false,
    val isSubscribed: Boolean = false,
    val isProcessing: Boolean = false,
    @get:JvmName("getAnnualSelected") val isAnnualSelected: Boolean = true,
    /** The user holds the monthly Pro plan (the sheet offers the switch to annual). */
    val isProMonAvailable: Boolean = false,
    /** The currency symbol before a price ("$"). */
    currencySymbol: String = "",
    /** The formatted price of a month of the monthly plan ("$9.99"). */
    monthlyPrice: String = "",
    /** The formatted price of a year of the annual plan ("$99.99"). */
    annualPrice: String = "",
    monthlyTrialDays: Int = 0,
    annualTrialDays: Int = 0,
    isLoadingUI: Boolean = false,
    isErrorUI: Boolean = false,
    formattedTotalPrice: String = "",
    formattedDiscountPrice: String = "",
    savingsText: String = "",
    freeTrialDays: Int = 0,
    trialPeriodDays: Int = 0,
    prefix: String = "",
    monthlyAmount: String = "",
    annualAmount: String = "",
    val monthlyDiscount: Int = 0,
    val annualDiscount: Int = 0,
) {
    @get:JvmName("getLoading")
    val isLoading: Boolean = isLoading || isLoadingUI

    @get:JvmName("getError")
    val isError: Boolean = isError || isErrorUI

    val currencySymbol: String = currencySymbol.ifEmpty { formattedTotalPrice.ifEmpty { prefix } }

    val monthlyPrice: String = monthlyPrice.ifEmpty { formattedDiscountPrice.ifEmpty { monthlyAmount } }

    val annualPrice: String = annualPrice.ifEmpty { savingsText.ifEmpty { annualAmount } }

    val monthlyTrialDays: Int = if (monthlyTrialDays > 0) monthlyTrialDays else trialPeriodDays

    val annualTrialDays: Int = if (annualTrialDays > 0) annualTrialDays else freeTrialDays

    fun isLoading(): Boolean = isLoading

    fun isError(): Boolean = isError

    fun isAnnualSelected(): Boolean = isAnnualSelected

    /** The currency symbol put before the amounts that the screens compute. */
    val priceSuffix: String
        get() = currencySymbol

    fun monthlyPrice(): String = monthlyPrice

    fun annualPrice(): String = annualPrice

    val monthlyPriceLabel: String
        get() = monthlyPrice

    val annualPriceLabel: String
        get() = annualPrice

    /** The amount of the monthly price (0 if it has none). */
    val monthlyPriceAmount: Double
        get() = BillingPriceUtils.amountOf(monthlyPrice)

    /** The amount of the annual price (0 if it has none). */
    val annualPriceAmount: Double
        get() = BillingPriceUtils.amountOf(annualPrice)

    /** The free-trial days of the annual plan. */
    val freeTrialDays: Int
        get() = annualTrialDays

    /** The screen B's title reads the annual plan's trial days under this name, the monthly plan's as trialDaysLeft. */
    val freeTrialDaysLeft: Int
        get() = annualTrialDays

    val trialDaysLeft: Int
        get() = monthlyTrialDays

    val monthlyFreeTrialDays: Int
        get() = monthlyTrialDays

    fun monthlyFreeTrialDays(): Int = monthlyTrialDays

    fun annualFreeTrialDays(): Int = annualTrialDays

    /** What the annual plan saves against twelve months of the monthly plan. */
    fun percentValue(): Double = (percentBase() - annualPriceAmount).coerceAtLeast(0.0)

    /** Twelve months of the monthly plan. */
    fun percentBase(): Double = monthlyPriceAmount * 12

    /** The same facts with the loading, error, selection, subscription or plans changed. */
    fun copy(
        isLoading: Boolean = this.isLoading,
        isError: Boolean = this.isError,
        isSubscribed: Boolean = this.isSubscribed,
        isProcessing: Boolean = this.isProcessing,
        isAnnualSelected: Boolean = this.isAnnualSelected,
        isProMonAvailable: Boolean = this.isProMonAvailable,
        currencySymbol: String = this.currencySymbol,
        monthlyPrice: String = this.monthlyPrice,
        annualPrice: String = this.annualPrice,
        monthlyTrialDays: Int = this.monthlyTrialDays,
        annualTrialDays: Int = this.annualTrialDays,
    ): SubscriptionUiState = SubscriptionUiState(
        isLoading = isLoading,
        isError = isError,
        isSubscribed = isSubscribed,
        isProcessing = isProcessing,
        isAnnualSelected = isAnnualSelected,
        isProMonAvailable = isProMonAvailable,
        currencySymbol = currencySymbol,
        monthlyPrice = monthlyPrice,
        annualPrice = annualPrice,
        monthlyTrialDays = monthlyTrialDays,
        annualTrialDays = annualTrialDays,
    )
}
