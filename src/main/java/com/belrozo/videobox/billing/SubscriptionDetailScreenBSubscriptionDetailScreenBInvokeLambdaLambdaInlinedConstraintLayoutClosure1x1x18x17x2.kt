/*
 * Builds the body of a subscription detail page inside a ConstraintLayout scope by implementing a
 * composable function type. Its invoke creates five references and places a themed surface, a
 * centered title column, a rounded feature card, a subscribe button and a footer view. Each child
 * is bound with constrainAs to one reference and gets a remembered constraint block built from
 * other references and margins: the surface relies on the title's reference, the title on the
 * surface's and the card's, the card on the title's, the button on the card's, and the footer on
 * the button's. All labels read the shared State of SubscriptionUiState during composition, so a
 * state change recomposes the title, subtitle, button label and footer. The subscribe, plan and
 * API callbacks are only handed to child closures and are not called directly here.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope

import us.zoom.proguard.StringFormatter2
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Content of the subscription detail ConstraintLayout: header surface, plan title and subtitle,
 * feature list card, subscribe button and footer text.
 */
class SubscriptionDetailScreenBSubscriptionDetailScreenBInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x18x17x2(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val normalMargin: Dp,
    private val bigMargin24dp: Dp,
    private val onSubscribeClicked: () -> Unit,
    private val isFreeTrial: Boolean,
    private val dirtyFlags: Int,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val bigMargin: Dp,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val isAnnualSelected: Boolean
) : @Composable () -> Unit {

    /**
     * Lays out all five children in one pass. Every reference from createRefs must be bound to
     * exactly one child, and each constraint block names the references of its neighbours.
     */
    @Composable
    override fun invoke() {
        // The reference names do not match screen positions: leftAnchor holds the surface,
        // topAnchor the title, bottomAnchor the card, rightAnchor the button and footerAnchor the
        // footer.
        val (topAnchor, bottomAnchor, leftAnchor, rightAnchor, footerAnchor) = scope.createRefs()

        // The same checkmark drawable is used in all five feature rows of the card.
        val resId = R.drawable.zm_green_checkmarks

        val colorRes = MaterialTheme.colorScheme.background
        // Keyed on the title's reference, so the surface's constraint block is built again only
        // when that reference changes.
        val surfaceConstraintSet = remember(topAnchor) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x1x1(topAnchor)
        }
        // The content closure is given the state, callbacks and flags, plus normalMargin.value as
        // a raw float instead of a Dp.
        Surface(
            modifier = with(scope) { Modifier.constrainAs(leftAnchor, surfaceConstraintSet) },
            color = colorRes,
            content = { SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x2(
                onUiStateChanged,
                onCallApi,
                dirtyFlags,
                modifier,
                normalMargin.value,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked
            )() }
        )

        // The title column depends on both the surface and the card references plus the margin, so
        // all three are remember keys.
        val titleConstraintSet = remember(leftAnchor, bottomAnchor, normalMargin) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x3x1(leftAnchor, bottomAnchor, normalMargin.value)
        }
        Column(
            modifier = with(scope) { Modifier.constrainAs(topAnchor, titleConstraintSet) },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Only the annual trial count picks the title: freeTrialDays of 7 picks the trial
            // title, while 0 or less picks the no-trial title, even if the monthly plan has a
            // trial.
            val title = if (onUiStateChanged.value.freeTrialDays > 0) {
                stringResource(id = R.string.zm_subscription_plan_title_738041)
            } else {
                stringResource(id = R.string.zm_subscription_plan_title_no_trail_738041)
            }
            Text(
                text = title,
                modifier = Modifier.padding(start = 0.dp, top = normalMargin, end = 0.dp, bottom = 0.dp),
                style = MaterialTheme.typography.titleLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // Subtitle text logic
            if (!onUiStateChanged.value.isSubscribed && !onUiStateChanged.value.isProcessing) {
                // Four cases follow, chosen by the selected plan and by whether that plan's trial
                // day count is above zero.
                val subtitleText = if (isAnnualSelected) {
                    if (onUiStateChanged.value.freeTrialDays > 0) {
                        val freeTrialText = stringResource(
                            id = R.string.zm_subscription_plan_sub_title_free_738041,
                            onUiStateChanged.value.freeTrialDays
                        )
                        // The price suffix is placed between the trial text and the formatted
                        // price, so the three pieces are joined with no separator added here.
                        val price = onUiStateChanged.value.priceSuffix
                        val fmt = "%.2f"
                        // The amount goes in a one-element array with a count of 1 and the
                        // two-decimal pattern "%.2f".
                        val priceValue = StringFormatter2.format(
                            arrayOf<Any?>(onUiStateChanged.value.annualPriceAmount),
                            1,
                            fmt,
                            "format(format, *args)"
                        )
                        freeTrialText + price + stringResource(
                            id = R.string.zm_subscription_plan_sub_title_free_per_year_738041,
                            priceValue
                        )
                    } else {
                        // Annual plan without a trial: the first part shows the ready-made annual
                        // price label from the state.
                        val annualPriceText = stringResource(
                            id = R.string.zm_subscription_plan_sub_title_per_year_1_738041,
                            onUiStateChanged.value.annualPriceLabel
                        )
                        val price = onUiStateChanged.value.priceSuffix
                        val fmt = "%.2f"
                        // The annual amount is divided by 12 before formatting to give a per-month
                        // figure; an annual amount of 120 passes 10 to the formatter.
                        val priceValue = StringFormatter2.format(
                            arrayOf<Any?>(onUiStateChanged.value.annualPriceAmount / 12),
                            1,
                            fmt,
                            "format(format, *args)"
                        )
                        // The per-month figure is joined after the annual label and the suffix.
                        annualPriceText + price + stringResource(
                            id = R.string.zm_subscription_plan_sub_title_per_year_2_738041,
                            priceValue
                        )
                    }
                } else {
                    // Monthly plan: the monthly trial count and monthly amount are used here
                    // instead of the annual fields.
                    if (onUiStateChanged.value.monthlyFreeTrialDays > 0) {
                        val freeTrialText = stringResource(
                            id = R.string.zm_subscription_plan_sub_title_free_738041,
                            onUiStateChanged.value.monthlyFreeTrialDays
                        )
                        val price = onUiStateChanged.value.priceSuffix
                        val fmt = "%.2f"
                        val priceValue = StringFormatter2.format(
                            arrayOf<Any?>(onUiStateChanged.value.monthlyPriceAmount),
                            1,
                            fmt,
                            "format(format, *args)"
                        )
                        // This case uses the same second-part string resource as the annual
                        // no-trial case, with the formatted monthly amount as its argument.
                        freeTrialText + price + stringResource(
                            id = R.string.zm_subscription_plan_sub_title_per_year_2_738041,
                            priceValue
                        )
                    } else {
                        // Monthly plan without a trial uses the preformatted monthly label, with
                        // no suffix and no "%.2f" formatting.
                        stringResource(
                            id = R.string.zm_subscription_plan_sub_title_per_month_738041,
                            onUiStateChanged.value.monthlyPriceLabel
                        )
                    }
                }
                // One line with an ellipsis, so a long joined subtitle is cut instead of pushing
                // the card down.
                Text(
                    text = subtitleText,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // The card's constraint block depends on the title's reference and both margins; the
        // margins are passed as raw floats.
        val cardConstraintSet = remember(topAnchor, bigMargin24dp, normalMargin) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x5x1(topAnchor, bigMargin24dp.value, normalMargin.value)
        }
        // The clip is applied before the background is chained on below, so the card color fills
        // only the rounded 8.dp shape.
        val cardModifier = with(scope) { Modifier.constrainAs(bottomAnchor, cardConstraintSet) }
            .clip(RoundedCornerShape(8.dp))
        // The card color changes with the system dark theme, not with the MaterialTheme color
        // scheme used by the surface.
        val cardColor = if (isSystemInDarkTheme()) {
            colorResource(id = R.color.zm_v1_gray_500_alpha15)
        } else {
            colorResource(id = R.color.zm_v1_white)
        }

        Column(
            modifier = cardModifier.background(cardColor)
        ) {
            // A text-size dimension is read once and used as the Dp size of every checkmark icon.
            val fontSize = dimensionResource(id = R.dimen.zm_ui_kit_text_size_24sp)
            // The fixed 20.sp font size overrides the size from the bodyMedium style for this
            // heading only.
            Text(
                text = stringResource(id = R.string.zm_subscription_plan_description_1_738041),
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin, bottom = 0.dp),
                fontSize = 20.sp,
                style = MaterialTheme.typography.bodyMedium
            )

            // First item
            Row(
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row has an icon with no content description, followed by its text indented
                // by normalMargin. The zero padding on the icon adds no space.
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize)
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_plan_description_2_738041),
                    modifier = Modifier.padding(start = normalMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Second item
            Row(
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize)
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_plan_description_3_738041),
                    modifier = Modifier.padding(start = normalMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Third item
            Row(
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize)
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_plan_description_4_738041),
                    modifier = Modifier.padding(start = normalMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Fourth item
            Row(
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize)
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_plan_description_5_738041),
                    modifier = Modifier.padding(start = normalMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Fifth item
            Row(
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin, bottom = normalMargin),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this last row has bottom padding, which gives the card its bottom inset.
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize)
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_plan_description_6_738041),
                    modifier = Modifier.padding(start = normalMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // The button height comes from a dimension resource and is passed as a float, together
        // with the card reference it sits below.
        val buttonHeight = dimensionResource(id = R.dimen.zm_item_height_normal)
        val buttonConstraintSet = remember(normalMargin, bottomAnchor, buttonHeight) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x7x1(normalMargin.value, bottomAnchor, buttonHeight.value)
        }
        // The button corner radius reuses normalMargin.
        val shape = RoundedCornerShape(normalMargin)
        // Only the container color is overridden; the other button colors keep their defaults.
        val buttonColors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primaryContainer)
        // Remembered on the callback and the trial flag, so the click handler object changes only
        // when one of them changes.
        val subscribeAction = remember(onSubscribeClicked, isFreeTrial) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x8x1(onSubscribeClicked, isFreeTrial)
        }

        // The button is always enabled. Its content closure gets the plan selection and state, and
        // is called with the RowScope as its receiver.
        TextButton(
            onClick = subscribeAction,
            modifier = with(scope) { Modifier.constrainAs(rightAnchor, buttonConstraintSet) },
            enabled = true,
            shape = shape,
            colors = buttonColors,
            content = { SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x9(isAnnualSelected, onUiStateChanged)(this) }
        )

        val context = LocalContext.current
        // A trial counts as available if either plan offers one: annual 0 days and monthly 3 days
        // gives true, and both at 0 gives false.
        val isTrialAvailable = onUiStateChanged.value.freeTrialDays > 0 || onUiStateChanged.value.monthlyFreeTrialDays > 0
        // The footer text is resolved through the helper with the current context each time this
        // recomposes.
        val stringParam = SubscriptionStatusHelper.getFooterText(context, isTrialAvailable)

        val bottomMargin = bigMargin
        // The footer is placed using the button's reference and bigMargin.
        val footerConstraintSet = remember(bottomMargin, rightAnchor) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x10x1(bottomMargin, rightAnchor)
        }
        // The padding is chained after constrainAs, so it adds a normalMargin gap inside the
        // footer's constrained bounds.
        val footerModifier = with(scope) { Modifier.constrainAs(footerAnchor, footerConstraintSet) }
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = normalMargin)

        // A new footer text produces a new update closure, and the old one is reused while the
        // text stays the same.
        val trialTextUpdater = remember(stringParam) {
            SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x12x1(stringParam)
        }
        // The factory creates the Android view once. The update closure applies the footer text to
        // that view, so text changes do not recreate the view.
        AndroidView(
            factory = SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x11,
            modifier = footerModifier,
            update = trialTextUpdater
        )
    }
}
