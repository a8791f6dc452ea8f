/*
 * Draws one billing-period option inside a ConstraintLayout: a checkmark image that shows only
 * while the annual plan is not selected, and a column of two single-line texts naming the month
 * option as the current plan and giving its monthly price. Constraint blocks are remembered per
 * margin, and the price is read from the shared UI state during composition.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * The scope must be the ConstraintLayoutScope of the enclosing layout, because createRefs and
 * constrainAs in invoke only work inside it.
 */
class SubscriptionBillingPeriodSelectPlansInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x22x19x2(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val isAnnualSelected: Boolean,
    private val normalMargin: Dp,
    private val month: String,
    private val onUiStateChanged: State<SubscriptionUiState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(scope) {
            val (checkMark, text) = createRefs()
            // The checkmark marks this monthly row, so it appears exactly when isAnnualSelected is
            // false.
            if (!isAnnualSelected) {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_subscriptiopn_checkmark
                    ),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        checkMark,
                        remember(normalMargin) {
                            // Remembering the constraint object keyed on normalMargin keeps the
                            // same instance across recompositions and rebuilds it only when the
                            // margin changes.
                            SubscriptionBillingPeriodSelectPlansClosure1x1x1x8x1x1x1(normalMargin)
                        }
                    ).clearAndSetSemantics(SubscriptionBillingPeriodSelectPlansClosure1x1x1x8x1x2)
                )
            }
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.constrainAs(
                    text,
                    remember(normalMargin) {
                        SubscriptionBillingPeriodSelectPlansClosure1x1x1x8x1x3x1(normalMargin)
                    }
                )
            ) {
                // With month "Monthly" and a resource text R, this shows "Monthly (R)" in bold
                // primary colour, cut with an ellipsis if it is longer than one line.
                Text(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.zm_margin_smallest)),
                    text = "${month} (${stringResource(id = R.string.zm_subscription_period_current_plan_738041)})",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Reading onUiStateChanged.value here subscribes this composition to the state, so
                // the price line redraws when the monthly price changes; start-only padding lines
                // it up with the text above without adding vertical space.
                Text(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.zm_margin_smallest),
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                    text = stringResource(
                        id = R.string.zm_subscription_monthly_price_501873,
                        onUiStateChanged.value.monthlyPrice()
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
