/*
 * Builds a subscription plan screen in Jetpack Compose from one State<SubscriptionUiState> plus
 * callbacks for the API call, plan choice, subscribing and going back. SubscriptionDetailScreenA
 * applies the theme and background and hands every input to a helper. SelectPlansA draws the
 * annual and monthly rows and the subscribe button. The screen never writes to the state: clicks
 * only invoke the caller's callbacks, and reading value during composition makes Compose recompose
 * when the caller changes the state. The remaining no-argument functions each feed the screen one
 * fixed state, such as loading, error, plain plans or a free trial.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.SubscriptionUiState

/**
 * Emits loadingContent first and then calls callApi directly during composition, so callApi runs
 * each time this function is composed or recomposed.
 */
@Composable
internal fun LoadingContent(
    loadingContent: @Composable () -> Unit,
    callApi: () -> Unit,
) {
    loadingContent()
    callApi()
}

/**
 * The MutableStateFlow is created here and never emitted to, so the collected State keeps
 * isLoadingUI = true and leaves every other field at the class default.
 */
@Composable
fun LoadingScreenA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                isLoadingUI = true,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenALoadingScreenAClosure,
        onAnnualClicked = SubscriptionDetailScreenALoadingScreenAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenALoadingScreenAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenALoadingScreenAClosure4,
        onBackPressed = SubscriptionDetailScreenALoadingScreenAClosure5,
    )
}

/**
 * Plain plan choice with no trial: freeTrialDays and trialPeriodDays are 0, the discount price is
 * "$9.99" and the savings text is "$99.99". The total price is only the currency sign. The price
 * amounts used for the discount percent are not set, so they keep their defaults.
 */
@Composable
fun SelectPlanScreenA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                formattedTotalPrice = "$",
                formattedDiscountPrice = "$9.99",
                freeTrialDays = 0,
                savingsText = "$99.99",
                trialPeriodDays = 0,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenASelectPlanScreenAClosure,
        onAnnualClicked = SubscriptionDetailScreenASelectPlanScreenAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenASelectPlanScreenAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenASelectPlanScreenAClosure4,
        onBackPressed = SubscriptionDetailScreenASelectPlanScreenAClosure5,
    )
}

/**
 * Uses the same price strings as SelectPlanScreenA but leaves both trial fields at their defaults.
 * Nothing in this function itself selects a dark appearance; that depends on the theme in effect.
 */
@Composable
fun SelectPlanScreenDarkA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                formattedTotalPrice = "$",
                formattedDiscountPrice = "$9.99",
                savingsText = "$99.99",
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenASelectPlanScreenDarkAClosure,
        onAnnualClicked = SubscriptionDetailScreenASelectPlanScreenDarkAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenASelectPlanScreenDarkAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenASelectPlanScreenDarkAClosure4,
        onBackPressed = SubscriptionDetailScreenASelectPlanScreenDarkAClosure5,
    )
}

/**
 * Trial case: freeTrialDays = 7 and trialPeriodDays = 30, with the same price strings as the plain
 * plan screen.
 */
@Composable
fun SelectPlanScreenHasFreeTrialA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                formattedTotalPrice = "$",
                formattedDiscountPrice = "$9.99",
                freeTrialDays = 7,
                savingsText = "$99.99",
                trialPeriodDays = 30,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure,
        onAnnualClicked = SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure4,
        onBackPressed = SubscriptionDetailScreenASelectPlanScreenHasFreeTrialAClosure5,
    )
}

/**
 * Passes exactly the same state as SelectPlanScreenA, so any size difference comes from where it
 * is hosted, not from these arguments.
 */
@Composable
fun SelectPlanSmallScreenA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                formattedTotalPrice = "$",
                formattedDiscountPrice = "$9.99",
                freeTrialDays = 0,
                savingsText = "$99.99",
                trialPeriodDays = 0,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenASelectPlanSmallScreenAClosure,
        onAnnualClicked = SubscriptionDetailScreenASelectPlanSmallScreenAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenASelectPlanSmallScreenAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenASelectPlanSmallScreenAClosure4,
        onBackPressed = SubscriptionDetailScreenASelectPlanSmallScreenAClosure5,
    )
}

/**
 * Uses the same single error state, isErrorUI = true, as ErrorScreenA.
 */
@Composable
fun ErrorSmallScreenA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                isErrorUI = true,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenAErrorSmallScreenAClosure,
        onAnnualClicked = SubscriptionDetailScreenAErrorSmallScreenAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenAErrorSmallScreenAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenAErrorSmallScreenAClosure4,
        onBackPressed = SubscriptionDetailScreenAErrorSmallScreenAClosure5,
    )
}

/**
 * Draws a card with one selectable row per plan, plus a subscribe button. The card and button are
 * positioned against each other through the two constrainAs helpers. Selection comes only from
 * onUiStateChanged. The row callbacks report clicks, and the caller must update the state for the
 * highlight to move.
 */
@Composable
fun SelectPlansA(
    onUiStateChanged: State<SubscriptionUiState>,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_medium))
    ) {
        // Create references for the composables to constrain
        val (plans, subscribeButton) = createRefs()

        // Margins and the button height are read from dimension resources on each composition
        // rather than being fixed in code.
        val smallMargin = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_small)
        val normalMargin = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_normal)
        val buttonHeight = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_item_height_normal)
        // The annual amount is passed before the monthly amount, so swapping them would change the
        // percentage shown.
        val percent = BillingPriceUtils.getDiscountPercent(
            onUiStateChanged.value.annualPriceAmount,
            onUiStateChanged.value.monthlyPriceAmount,
        )
        // The percent sign is appended after formatting, outside the string resource, so the
        // formatted text itself carries only the number.
        val discountText = stringResource(
            us.zoom.videomeetings.R.string.zm_subscription_btn_pro_discount_287238,
            percent,
        ) + "%"
        // Read once here for the subscribe button's content. The loop below reads the same field
        // again, and both reads see one value within a composition.
        val isAnnualSelected = onUiStateChanged.value.isAnnualSelected
        val annualText = stringResource(us.zoom.videomeetings.R.string.zm_subscription_annual_501873)
        val monthlyText = stringResource(us.zoom.videomeetings.R.string.zm_subscription_monthly_501873)
        // Annual is listed first, so its row is drawn on top. Rows are later told apart by
        // comparing against these strings, which relies on annualText and monthlyText differing.
        val options = listOf(annualText, monthlyText)

        // Card holding the selectable plan options
        Column(
            modifier = Modifier
                .constrainAs(plans, SubscriptionDetailScreenASelectPlansAClosure1x1(subscribeButton, normalMargin))
                .clip(RoundedCornerShape(smallMargin))
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // The selectableGroup here, combined with Role.RadioButton on each row, exposes the
            // two rows to accessibility services as one radio group.
            Column(modifier = Modifier.selectableGroup()) {
                for (option in options) {
                    val isAnnualOption = option == annualText
                    val optionModifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_64dp))
                    // Exactly one row is marked. For example, isAnnualSelected = true marks the
                    // annualText row and false marks the monthlyText row.
                    val isSelected = if (onUiStateChanged.value.isAnnualSelected) {
                        option == annualText
                    } else {
                        option == monthlyText
                    }
                    // Clicking a row only calls the matching callback; selected changes only after
                    // the caller updates the state.
                    val onOptionClicked = if (isAnnualOption) onAnnualClicked else onMonthlyClicked
                    ConstraintLayout(
                        optionModifier.selectable(
                            selected = isSelected,
                            enabled = true,
                            role = Role.RadioButton,
                            onClick = onOptionClicked,
                        )
                    ) {
                        // Both rows receive the same state, labels, margins and discountText. Only
                        // option and isAnnualOption differ between the annual and monthly calls.
                        SubscriptionDetailScreenASelectPlansALambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x2(
                            onUiStateChanged,
                            option,
                            annualText,
                            monthlyText,
                            normalMargin,
                            smallMargin,
                            isAnnualOption,
                            discountText,
                        )
                    }
                }
            }
        }

        // enabled is fixed to true, so the button accepts clicks for any state this function
        // receives. Each click goes straight to onSubscribeClicked.
        TextButton(
            onClick = onSubscribeClicked,
            modifier = Modifier.constrainAs(
                subscribeButton,
                SubscriptionDetailScreenASelectPlansAClosure1x3x1(normalMargin, plans, buttonHeight),
            ),
            enabled = true,
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
            shape = RoundedCornerShape(normalMargin),
        ) {
            // The helper returns a lambda built from the selection flag and the state. That lambda
            // is then invoked with the button's content scope as its receiver.
            SubscriptionDetailScreenASelectPlansAClosure1x4(isAnnualSelected, onUiStateChanged)(this)
        }
    }
}

/**
 * Root screen: resolves four dimensions, wraps the content in SubscriptionTheme and a Surface with
 * the background color, and passes everything to one helper. Arguments are positional, and
 * onMonthlyClicked goes before onAnnualClicked, the reverse of this function's parameter order. A
 * change to either signature must keep the positions matched.
 */
@Composable
fun SubscriptionDetailScreenA(
    onUiStateChanged: State<SubscriptionUiState>,
    onCallApi: () -> Unit,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val normalMargin = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_normal)
    val bigMargin = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_32dp)
    val bigMargin24dp = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_margin_largest)
    val headerHeight = dimensionResource(id = us.zoom.videomeetings.R.dimen.zm_view_height_40dp)

    SubscriptionTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1(
                headerHeight,
                onBackPressed,
                bigMargin24dp,
                bigMargin,
                normalMargin,
                onUiStateChanged,
                onCallApi,
                modifier,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked,
            )
        }
    }
}

/**
 * Counterpart of ErrorSmallScreenA with the same isErrorUI = true state and its own set of
 * callbacks.
 */
@Composable
fun ErrorScreenA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                isErrorUI = true,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenAErrorScreenAClosure,
        onAnnualClicked = SubscriptionDetailScreenAErrorScreenAClosure2,
        onMonthlyClicked = SubscriptionDetailScreenAErrorScreenAClosure3,
        onSubscribeClicked = SubscriptionDetailScreenAErrorScreenAClosure4,
        onBackPressed = SubscriptionDetailScreenAErrorScreenAClosure5,
    )
}
