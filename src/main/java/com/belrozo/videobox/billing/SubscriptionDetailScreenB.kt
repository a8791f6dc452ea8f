/*
 * Builds a subscription plan screen in Jetpack Compose. Several fixed-state screens each wrap a
 * hand-built SubscriptionUiState in a MutableStateFlow, collect it as State, and pass it with five
 * callback objects to SubscriptionDetailScreenB. That entry point works out whether any plan has a
 * trial and reads shared dimensions. It then applies BillingTheme and a background Surface and
 * runs the composable lambda that its closure factory returns. SelectPlansB draws the
 * annual/monthly toggle and a discount badge in a ConstraintLayout, reading the State's value on
 * each recomposition. Taps only invoke the supplied callbacks, so the highlighted plan changes
 * only when the caller's State holds a new isAnnualSelected.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Loading variant: only isLoading is set, and every other field keeps its SubscriptionUiState
 * default. The flow is built inline without remember and nothing here emits to it, so the
 * collected State keeps this initial value.
 */
@Composable
fun LoadingScreenB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                isLoading = true,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBLoadingScreenBClosure,
        onAnnualClicked = SubscriptionDetailScreenBLoadingScreenBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBLoadingScreenBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBLoadingScreenBClosure4,
        onBackPressed = SubscriptionDetailScreenBLoadingScreenBClosure5,
    )
}

/**
 * Plan selection with both trial lengths at 0, so isFreeTrial in SubscriptionDetailScreenB is
 * false for this state.
 */
@Composable
fun SelectPlanScreenB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                currencySymbol = "$",
                monthlyPrice = "$9.99",
                monthlyTrialDays = 0,
                annualPrice = "$99.99",
                annualTrialDays = 0,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBSelectPlanScreenBClosure,
        onAnnualClicked = SubscriptionDetailScreenBSelectPlanScreenBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBSelectPlanScreenBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBSelectPlanScreenBClosure4,
        onBackPressed = SubscriptionDetailScreenBSelectPlanScreenBClosure5,
    )
}

/**
 * Trial variant: monthly 7 and annual 30 days. Either value alone being above 0 is enough to make
 * isFreeTrial true.
 */
@Composable
fun SelectPlanScreenHasFreeTrialB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                currencySymbol = "$",
                monthlyPrice = "$9.99",
                monthlyTrialDays = 7,
                annualPrice = "$99.99",
                annualTrialDays = 30,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure,
        onAnnualClicked = SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure4,
        onBackPressed = SubscriptionDetailScreenBSelectPlanScreenHasFreeTrialBClosure5,
    )
}

/**
 * Neither trial length is passed here, so both come from the SubscriptionUiState defaults. Nothing
 * in this call sets colors or a theme, so the look comes from BillingTheme alone.
 */
@Composable
fun SelectPlanScreenDarkB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                currencySymbol = "$",
                monthlyPrice = "$9.99",
                annualPrice = "$99.99",
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBSelectPlanScreenDarkBClosure,
        onAnnualClicked = SubscriptionDetailScreenBSelectPlanScreenDarkBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBSelectPlanScreenDarkBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBSelectPlanScreenDarkBClosure4,
        onBackPressed = SubscriptionDetailScreenBSelectPlanScreenDarkBClosure5,
    )
}

/**
 * The state is identical to SelectPlanScreenB; only the callback objects passed differ.
 */
@Composable
fun SelectPlanSmallScreenB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                currencySymbol = "$",
                monthlyPrice = "$9.99",
                monthlyTrialDays = 0,
                annualPrice = "$99.99",
                annualTrialDays = 0,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBSelectPlanSmallScreenBClosure,
        onAnnualClicked = SubscriptionDetailScreenBSelectPlanSmallScreenBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBSelectPlanSmallScreenBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBSelectPlanSmallScreenBClosure4,
        onBackPressed = SubscriptionDetailScreenBSelectPlanSmallScreenBClosure5,
    )
}

/**
 * Error variant with only isError set; it builds the same state as ErrorScreenB.
 */
@Composable
fun ErrorSmallScreenB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                isError = true,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBErrorSmallScreenBClosure,
        onAnnualClicked = SubscriptionDetailScreenBErrorSmallScreenBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBErrorSmallScreenBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBErrorSmallScreenBClosure4,
        onBackPressed = SubscriptionDetailScreenBErrorSmallScreenBClosure5,
    )
}

/**
 * Draws the two-option plan selector and the discount badge. The selected option is a plain filled
 * Column, and only the other option is a TextButton. So a tap reaches onMonthlyClicked or
 * onAnnualClicked only when that option is not already selected, and onSubscribeClicked is
 * accepted but not used in this body.
 */
@Composable
fun SelectPlansB(
    onUiStateChanged: State<SubscriptionUiState>,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.zm_margin_medium))
            .semantics(properties = SubscriptionDetailScreenBSelectPlansBClosure),
    ) {
        // Two references are created: one for the selector row and one for the badge, which is
        // constrained against the selector.
        val (planSelectorContainer, upgradeToAnnualMain) = createRefs()

        val upgradeToAnnualMainVPWant = dimensionResource(id = R.dimen.zm_margin_largest)
        val upgradeToAnnualMainTopWant = dimensionResource(id = R.dimen.zm_margin_normal)
        // The discount is worked out from the two formatted price strings, such as "$9.99" and
        // "$99.99", not from numbers. It is then passed as the format argument of the discount
        // string.
        val percent = SubscriptionStatusHelper.discountPercent(
            onUiStateChanged.value.monthlyPrice,
            onUiStateChanged.value.annualPrice
        )
        // The percent sign is appended after formatting, so the string resource itself must not
        // add one.
        val annualDiscountTitle = stringResource(id = R.string.zm_subscription_btn_pro_discount_287238, percent) + "%"
        val isAnnualSelected = onUiStateChanged.value.isAnnualSelected
        // A vertical guideline at half the layout width, matching the half-width annual option, is
        // one of the badge's anchor inputs.
        val annualHorizontalAnchor = createGuidelineFromStart(0.5f)
        val badgeCornerRadius = dimensionResource(id = R.dimen.zm_margin_small)

        // The annual label, a space and the discount title joined into one accessibility text,
        // used whichever option is selected.
        val semanticsAnnualHasDiscount = stringResource(id = R.string.zm_subscription_annual_501873) + " " + annualDiscountTitle
        val semanticsSelected = stringResource(id = R.string.zm_accessibility_icon_item_selected_19247)
        val semanticsUnselected = stringResource(id = R.string.zm_accessibility_icon_item_unselected_151495)

        // 选择框容器
        if (isAnnualSelected) {
            // Annual-selected branch: the annual side is a filled, clipped Column and cannot be
            // clicked. The monthly side is a transparent TextButton that fills the rest of the
            // row.
            Row(
                modifier = Modifier
                    .constrainAs(
                        planSelectorContainer,
                        remember(upgradeToAnnualMainVPWant) {
                            // Keyed on the margin, so the same constraint object is reused across
                            // recompositions until that dimension changes.
                            SubscriptionDetailScreenBSelectPlansBClosure2x1x1(upgradeToAnnualMainVPWant)
                        }
                    )
                    .clip(RoundedCornerShape(50))
                    .background(Color.LightGray)
            ) {
                // 年度选择
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .height(dimensionResource(id = R.dimen.zm_text_normal_height))
                        .fillMaxWidth(0.5f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The selected annual label takes its accessibility text from the discount
                    // wording plus the selected-state string, not from the visible word alone.
                    Text(
                        text = stringResource(id = R.string.zm_subscription_annual_501873),
                        modifier = Modifier
                            .semantics(
                                properties = remember(semanticsAnnualHasDiscount, semanticsSelected) {
                                    SubscriptionDetailScreenBSelectPlansBClosure2x2x1x1x1(
                                        semanticsAnnualHasDiscount,
                                        semanticsSelected
                                    )
                                }
                            ),
                        color = colorResource(id = R.color.zm_v1_white),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // 月度选择 (透明)
                TextButton(
                    onClick = onMonthlyClicked,
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.zm_text_normal_height))
                        .fillMaxWidth()
                        .background(color = Color.Transparent)
                        .semantics(
                            properties = remember(semanticsUnselected) {
                                // The monthly button is marked with the unselected-state string,
                                // mirroring the selected mark on the annual label.
                                SubscriptionDetailScreenBSelectPlansBClosure2x2x2x1(semanticsUnselected)
                            }
                        ),
                    enabled = true,
                ) {
                    Text(
                        text = stringResource(id = R.string.zm_subscription_monthly_501873),
                        textAlign = TextAlign.Center,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        } else {
            // Monthly-selected branch, the mirror of the branch above. fillMaxWidth(0.5f) gives
            // the annual button half the row, and the monthly Column's fillMaxWidth takes the
            // rest: on a 360dp row, each gets 180dp.
            Row(
                modifier = Modifier
                    .constrainAs(
                        planSelectorContainer,
                        remember(upgradeToAnnualMainVPWant) {
                            SubscriptionDetailScreenBSelectPlansBClosure2x3x1(upgradeToAnnualMainVPWant)
                        }
                    )
                    .clip(RoundedCornerShape(50))
                    .background(Color.LightGray)
            ) {
                // 年度选择 (透明)
                TextButton(
                    onClick = onAnnualClicked,
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.zm_text_normal_height))
                        .fillMaxWidth(0.5f)
                        .background(color = Color.Transparent)
                        .clearAndSetSemantics(
                            remember(semanticsAnnualHasDiscount, semanticsUnselected) {
                                // clearAndSetSemantics drops the button's child semantics, so the
                                // inner Text is not announced on its own. Only the properties
                                // built from the discount and unselected strings are exposed.
                                SubscriptionDetailScreenBSelectPlansBClosure2x4x1x1(
                                    semanticsAnnualHasDiscount,
                                    semanticsUnselected
                                )
                            }
                        ),
                    enabled = true,
                ) {
                    // The visible label shows no discount; the percentage reaches screen readers
                    // only through the semantics above.
                    Text(
                        text = stringResource(id = R.string.zm_subscription_annual_501873),
                        textAlign = TextAlign.Center,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // 月度选择
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .height(dimensionResource(id = R.dimen.zm_text_normal_height))
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The selected monthly label carries only the selected-state mark; no discount
                    // text is attached on this side.
                    Text(
                        text = stringResource(id = R.string.zm_subscription_monthly_501873),
                        modifier = Modifier
                            .semantics(
                                properties = remember(semanticsSelected) {
                                    // Keyed only on the selected string, since the visible text
                                    // comes from its own stringResource call.
                                    SubscriptionDetailScreenBSelectPlansBClosure2x4x2x1x1(semanticsSelected)
                                }
                            ),
                        color = colorResource(id = R.color.zm_v1_white),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        // 最佳优惠
        Row(
            modifier = Modifier
                .constrainAs(
                    upgradeToAnnualMain,
                    remember(
                        upgradeToAnnualMainTopWant,
                        planSelectorContainer,
                        upgradeToAnnualMainVPWant,
                        annualHorizontalAnchor
                    ) {
                        // The badge's constraints depend on the top margin, the selector
                        // reference, the margin and the guideline, and all four are remember keys
                        // so the block is rebuilt when any of them changes.
                        SubscriptionDetailScreenBSelectPlansBClosure2x5x1(
                            upgradeToAnnualMainTopWant,
                            planSelectorContainer,
                            upgradeToAnnualMainVPWant,
                            annualHorizontalAnchor
                        )
                    }
                )
                .clip(shape = RoundedCornerShape(badgeCornerRadius))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.zm_v2_annual_save_gradient_color_left),
                            colorResource(
                                id = R.color.zm_v2_annual_save_gradient_color_right
                            )
                        )
                    )
                )
                .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                .fillMaxWidth(0.2f)
                .height(18.dp)
                .clearAndSetSemantics(SubscriptionDetailScreenBSelectPlansBClosure2x6),
            horizontalArrangement = Arrangement.Center,
        ) {
            // The badge is fixed at 18dp high, and its padding comes before fillMaxWidth(0.2f).
            // Its width is therefore 8dp plus 20% of the remaining maximum: 300dp gives 0.2 × 292
            // + 8 = 66.4dp. That is why the text is capped at one line with an ellipsis. Both the
            // row and the text clear their own semantics.
            Text(
                text = annualDiscountTitle,
                modifier = Modifier
                    .clearAndSetSemantics(SubscriptionDetailScreenBSelectPlansBClosure2x7x1),
                color = colorResource(id = R.color.zm_v2_annual_save_txt_color),
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Single entry point used by every fixed-state screen. It reads the State's value once per
 * recomposition to work out isFreeTrial, then hands the State itself onward so deeper content
 * reads current values.
 */
@Composable
fun SubscriptionDetailScreenB(
    onUiStateChanged: State<SubscriptionUiState>,
    onCallApi: () -> Unit,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // True if either plan has a trial: monthly 0 and annual 30 gives true, and 0 and 0 gives
    // false.
    val isFreeTrial = onUiStateChanged.value.monthlyTrialDays > 0 || onUiStateChanged.value.annualTrialDays > 0
    val normalMargin = dimensionResource(id = R.dimen.zm_margin_normal)
    val bigMargin = dimensionResource(id = R.dimen.zm_margin_32dp)
    val bigMargin24dp = dimensionResource(id = R.dimen.zm_margin_largest)
    val headerHeight = dimensionResource(id = R.dimen.zm_view_height_40dp)
    // The theme wraps the Surface, so MaterialTheme.colorScheme.background and every MaterialTheme
    // lookup below resolve against BillingTheme.
    BillingTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            // The factory returns a composable lambda that is invoked at once with the trailing
            // (). Its arguments follow the factory's own order, not this function's parameter
            // order, so any change must keep the two in step.
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1(
                onUiStateChanged,
                headerHeight,
                onBackPressed,
                normalMargin,
                bigMargin24dp,
                onSubscribeClicked,
                isFreeTrial,
                bigMargin,
                onCallApi,
                modifier,
                onMonthlyClicked,
                onAnnualClicked
            )()
        }
    }
}

/**
 * Error variant with only isError set; every other field keeps its SubscriptionUiState default.
 */
@Composable
fun ErrorScreenB() {
    SubscriptionDetailScreenB(
        onUiStateChanged = MutableStateFlow(
            SubscriptionUiState(
                isError = true,
            )
        ).collectAsState(),
        onCallApi = SubscriptionDetailScreenBErrorScreenBClosure,
        onAnnualClicked = SubscriptionDetailScreenBErrorScreenBClosure2,
        onMonthlyClicked = SubscriptionDetailScreenBErrorScreenBClosure3,
        onSubscribeClicked = SubscriptionDetailScreenBErrorScreenBClosure4,
        onBackPressed = SubscriptionDetailScreenBErrorScreenBClosure5,
    )
}
