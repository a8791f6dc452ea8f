package us.zoom.proguard

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import videobox.billing.PlayBilling

/**
 * Holds the state of the subscription screens for their page; the screens collect it. The plans, their prices and
 * the user's purchases come from the store (Google Play Billing); a purchase goes to the store, which may refuse it.
 */
class SubscriptionViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(SubscriptionUiState(isLoading = true))

    val uiState: StateFlow<SubscriptionUiState> = _uiState.asStateFlow()

    /** Loads the monthly and annual plans and the user's subscription (the screens' onCallApi, while loading). */
    fun loadPlans() {
        val products = PlayBilling.queryProducts(listOf(PlayBilling.PRO_MONTHLY, PlayBilling.PRO_ANNUAL))
        val monthly = products.firstOrNull { it.productId == PlayBilling.PRO_MONTHLY }
        val annual = products.firstOrNull { it.productId == PlayBilling.PRO_ANNUAL }
        if (monthly == null || annual == null) {
            _uiState.value = SubscriptionUiState(isError = true)
            return
        }
        val owned = PlayBilling.queryPurchases()
        _uiState.value = SubscriptionUiState(
            isSubscribed = owned.isNotEmpty(),
            isProMonAvailable = PlayBilling.PRO_MONTHLY in owned,
            currencySymbol = monthly.currencySymbol,
            monthlyPrice = monthly.formattedPrice,
            annualPrice = annual.formattedPrice,
            monthlyTrialDays = monthly.freeTrialDays,
            annualTrialDays = annual.freeTrialDays,
        )
    }

    fun onAnnualClicked() {
        _uiState.value = _uiState.value.copy(isAnnualSelected = true)
    }

    fun onMonthlyClicked() {
        _uiState.value = _uiState.value.copy(isAnnualSelected = false)
    }

    /**
     * Buys the selected plan from the store. A refused purchase leaves the user unsubscribed and shows the error
     * state; returns whether the store took it.
     */
    fun subscribe(): Boolean {
        val state = _uiState.value
        if (state.isLoading || state.isProcessing) {
            return false
        }
        val productId = if (state.isAnnualSelected) PlayBilling.PRO_ANNUAL else PlayBilling.PRO_MONTHLY
        _uiState.value = state.copy(isProcessing = true)
        val result = PlayBilling.purchase(productId)
        if (result != PlayBilling.OK) {
            _uiState.value = state.copy(isError = true)
            return false
        }
        _uiState.value = state.copy(
            isSubscribed = true,
            isProMonAvailable = productId == PlayBilling.PRO_MONTHLY,
        )
        return true
    }
}
