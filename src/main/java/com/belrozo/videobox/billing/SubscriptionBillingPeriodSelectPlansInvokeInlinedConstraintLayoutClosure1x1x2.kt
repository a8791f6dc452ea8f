/*
 * Renders the body of a ConstraintLayout for choosing between an annual and a monthly subscription
 * plan: a title, two plan cards and a subscribe button. The class is itself a composable lambda,
 * and invoke reads SubscriptionUiState through the supplied State, so reading its value during
 * composition makes this content recompose when that state changes. The isAnnualSelected flag
 * drives nearly every branch: which card gets a border and which gets a click handler, which
 * constraint objects place the cards, the button colors and whether the button is enabled. Each
 * card hosts a nested ConstraintLayout whose content is delegated to a separate closure object
 * invoked in place.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Content of the plan selection constraint layout: title, annual and monthly plan cards
 * and the subscribe button.
 */
class SubscriptionBillingPeriodSelectPlansInvokeInlinedConstraintLayoutClosure1x1x2(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val stateSelected: String,
    private val stateNotSelected: String,
    private val onAnnualClicked: () -> Unit,
    private val onMonthlyClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
    private val dirtyFlags: Int,
) : @Composable () -> Unit {

    /**
     * Must be called inside the ConstraintLayout content that owns scope, because the refs and
     * every constrainAs call below come from that scope.
     */
    @Composable
    override fun invoke() {
        // All four references come from a single createRefs call; each is attached to one child
        // below, and the neighbours' constraint objects also take it as an argument.
        val (mainCardRef, annualCardRef, monthlyCardRef, subscribeRef) = scope.createRefs()
        // The top margin comes from the small dimension and the side margin from the normal one;
        // mediumTopMargin is also reused as the corner radius of both card shapes.
        val mediumTopMargin = dimensionResource(id = R.dimen.zm_margin_small)
        val mediumSideMargin = dimensionResource(id = R.dimen.zm_margin_normal)
        val largeTopMargin = dimensionResource(id = R.dimen.zm_margin_32dp)
        val subscribeButtonHeight = dimensionResource(id = R.dimen.zm_item_height_normal)

        // The percent is produced by passing percentValue and percentBase of the current state to
        // CallHistoryRecord.callId; the same value feeds both the discount label and the period
        // title.
        val percent = CallHistoryRecord.callId(
            onUiStateChanged.value.percentValue(),
            onUiStateChanged.value.percentBase()
        )
        // The percent is a format argument of the string resource, and a literal "%" is appended
        // after formatting, so the sign never comes from the resource itself.
        val proDiscountPercentage =
            stringResource(id = R.string.zm_subscription_btn_pro_discount_287238, percent) + "%"
        // Read once per composition; every branch below uses this snapshot, so card styling,
        // constraints, button colors and the enabled state stay consistent with each other.
        val isAnnualSelected = onUiStateChanged.value.isAnnualSelected()
        val proAnnualTitle = stringResource(id = R.string.zm_subscription_annual_501873)
        val proMonthlyTitle = stringResource(id = R.string.zm_subscription_monthly_501873)

        Column(
            modifier = with(scope) {
                // The constraint object is wrapped in remember keyed on the annual card ref and
                // side margin, so a new one is built only when one of those keys changes rather
                // than on every recomposition.
                Modifier.constrainAs(
                    mainCardRef,
                    remember(annualCardRef, mediumSideMargin) {
                        SubscriptionBillingPeriodSelectPlansClosure1x1x1x1x1(annualCardRef, mediumSideMargin)
                    }
                )
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Rendered on a single line and ellipsized if it does not fit.
            val periodTitle =
                stringResource(id = R.string.zm_subscription_period_title_738041, percent)
            Text(
                text = periodTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // mergeDescendants makes the whole card one accessibility node; its properties object
        // receives the selection flag and both state strings and is rebuilt when any of them
        // changes.
        val annualModifier = Modifier.semantics(
            mergeDescendants = true,
            properties = remember(isAnnualSelected, stateSelected, stateNotSelected) {
                SubscriptionBillingPeriodSelectPlansAnnualModifierClosure1x1x1x1x1(
                    isAnnualSelected,
                    stateSelected,
                    stateNotSelected
                )
            }
        )
        // The selected card gets a border, the other one is clickable
        val annualCardModifier = if (isAnnualSelected) {
            // With annual selected, the card is constrained against both the title ref and the
            // monthly ref; the other branch uses a different constraint class keyed only on the
            // monthly ref. For example, isAnnualSelected = true gives a bordered annual card with
            // no click handler, while the monthly card becomes the clickable one.
            with(scope) {
                annualModifier.constrainAs(
                    annualCardRef,
                    remember(mainCardRef, monthlyCardRef, mediumSideMargin) {
                        SubscriptionBillingPeriodSelectPlansClosure1x1x1x3x1(
                            mainCardRef,
                            monthlyCardRef,
                            mediumSideMargin
                        )
                    }
                )
            }
                .background(MaterialTheme.colorScheme.surfaceTint, RoundedCornerShape(mediumTopMargin))
                .border(1.dp, MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(mediumTopMargin))
        } else {
            with(scope) {
                annualModifier.constrainAs(
                    annualCardRef,
                    remember(monthlyCardRef, mediumSideMargin) {
                        SubscriptionBillingPeriodSelectPlansClosure1x1x1x4x1(monthlyCardRef, mediumSideMargin)
                    }
                )
            }
                .background(MaterialTheme.colorScheme.surfaceTint, RoundedCornerShape(mediumTopMargin))
                .clickable(onClick = onAnnualClicked)
        }

        // The card column wraps a nested layout that fills the width and takes its height from the
        // zm_margin_64dp dimension.
        Column(modifier = annualCardModifier) {
            // Nested constraint layout with the annual plan details
            val annualLayoutModifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.zm_margin_64dp))
            ConstraintLayout(modifier = annualLayoutModifier) {
                // The content object is built and called at once with the nested layout's scope,
                // so its refs belong to the inner layout and not to scope; the annual variant also
                // receives the top margin and the discount label, which the monthly variant is not
                // given.
                SubscriptionBillingPeriodSelectPlansInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x22x11x2(
                    this,
                    0,
                    {},
                    isAnnualSelected,
                    mediumSideMargin,
                    onUiStateChanged,
                    proAnnualTitle,
                    mediumTopMargin,
                    proDiscountPercentage
                )()
            }
        }

        // Uses the same remember keys as the annual semantics, so both cards' descriptions are
        // rebuilt together when the selection changes.
        val monthlyModifier = Modifier.semantics(
            mergeDescendants = true,
            properties = remember(isAnnualSelected, stateSelected, stateNotSelected) {
                SubscriptionBillingPeriodSelectPlansMonthlyModifierClosure1x1x1x1x1(
                    isAnnualSelected,
                    stateSelected,
                    stateNotSelected
                )
            }
        )
        // The condition is inverted relative to the annual card: the monthly card is bordered when
        // it is selected and clickable otherwise, calling onMonthlyClicked.
        val monthlyCardModifier = if (!isAnnualSelected) {
            with(scope) {
                monthlyModifier.constrainAs(
                    monthlyCardRef,
                    remember(annualCardRef, mediumSideMargin, subscribeRef) {
                        SubscriptionBillingPeriodSelectPlansClosure1x1x1x6x1(
                            annualCardRef,
                            mediumSideMargin,
                            subscribeRef
                        )
                    }
                )
            }
                .background(MaterialTheme.colorScheme.surfaceTint, RoundedCornerShape(mediumTopMargin))
                .border(1.dp, MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(mediumTopMargin))
        } else {
            // Both monthly branches take the same three keys but build different constraint
            // classes, so changing the selection swaps the constraint object as well as the
            // styling.
            with(scope) {
                monthlyModifier.constrainAs(
                    monthlyCardRef,
                    remember(annualCardRef, mediumSideMargin, subscribeRef) {
                        SubscriptionBillingPeriodSelectPlansClosure1x1x1x7x1(
                            annualCardRef,
                            mediumSideMargin,
                            subscribeRef
                        )
                    }
                )
            }
                .background(MaterialTheme.colorScheme.surfaceTint, RoundedCornerShape(mediumTopMargin))
                .clickable(onClick = onMonthlyClicked)
        }

        Column(modifier = monthlyCardModifier) {
            // Nested constraint layout with the monthly plan details
            val monthlyLayoutModifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.zm_margin_64dp))
            ConstraintLayout(modifier = monthlyLayoutModifier) {
                SubscriptionBillingPeriodSelectPlansInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x22x19x2(
                    this,
                    0,
                    {},
                    isAnnualSelected,
                    mediumSideMargin,
                    proMonthlyTitle,
                    onUiStateChanged
                )()
            }
        }

        // The button is placed using the monthly card ref, the large top margin and the button
        // height, and its semantics object is rebuilt only when the selection flag changes.
        val subscribeModifier = with(scope) {
            Modifier.constrainAs(
                subscribeRef,
                remember(mediumSideMargin, monthlyCardRef, largeTopMargin, subscribeButtonHeight) {
                    SubscriptionBillingPeriodSelectPlansClosure1x1x1x9x1(
                        mediumSideMargin,
                        monthlyCardRef,
                        largeTopMargin,
                        subscribeButtonHeight
                    )
                }
            )
        }.semantics(
            properties = remember(isAnnualSelected) {
                SubscriptionBillingPeriodSelectPlansClosure1x1x1x10x1(isAnnualSelected)
            }
        )
        // With annual selected the button container uses primaryContainer, the same color as the
        // selected card's border; otherwise it uses tertiary.
        val colors = if (isAnnualSelected) {
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
            )
        } else {
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary,
            )
        }

        // enabled follows isAnnualSelected, so while monthly is selected the button shows tertiary
        // colors and does not deliver onSubscribeClicked; its label object is built from the same
        // flag and invoked with the button's content receiver.
        TextButton(
            onClick = onSubscribeClicked,
            modifier = subscribeModifier,
            enabled = isAnnualSelected,
            shape = RoundedCornerShape(mediumSideMargin),
            colors = colors,
            content = { SubscriptionBillingPeriodSelectPlansClosure1x1x1x11(isAnnualSelected)(this) },
        )
    }
}
