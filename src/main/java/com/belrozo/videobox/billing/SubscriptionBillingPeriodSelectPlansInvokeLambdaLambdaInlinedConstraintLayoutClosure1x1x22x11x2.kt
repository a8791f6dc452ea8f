/*
 * Draws the inside of the annual card within a caller's ConstraintLayoutScope: an optional check
 * mark, and a column holding the year label beside a saving badge, above the yearly price line.
 * invoke must run inside that ConstraintLayout's content, because createRefs and constrainAs
 * depend on the scope. Placement comes from the SubscriptionBillingPeriodSelectPlans constraint
 * closures, built with normalMargin. The text varies only with year, discount and the annual price
 * of the current SubscriptionUiState.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Content of the annual plan card of the "switch to annual" sheet: the check mark when it is selected, the title
 * with the saving, and the price of a year.
 */
class SubscriptionBillingPeriodSelectPlansInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x22x11x2(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val isAnnualSelected: Boolean,
    private val normalMargin: Dp,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val year: String,
    private val smallMargin: Dp,
    private val discount: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // with(scope) makes createRefs and constrainAs resolve against the layout scope that was
        // passed in.
        with(scope) {
            // Both refs are created on each call, whether or not the check mark is drawn.
            val (checkMark, text) = createRefs()
            // An unselected card draws no check mark at all.
            if (isAnnualSelected) {
                // A null contentDescription together with clearAndSetSemantics limits the icon's
                // semantics to what the closure object sets. remember(normalMargin) rebuilds the
                // constraint object only when the margin changes.
                Image(
                    painter = painterResource(id = R.drawable.ic_subscriptiopn_checkmark),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        checkMark,
                        remember(normalMargin) { SubscriptionBillingPeriodSelectPlansClosure1x1x1x5x1x1x1(normalMargin) }
                    ).clearAndSetSemantics(SubscriptionBillingPeriodSelectPlansClosure1x1x1x5x1x2)
                )
            }
            // The column's constraint object is also remembered on normalMargin, so it is rebuilt
            // only when the margin changes.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.constrainAs(
                    text,
                    remember(normalMargin) { SubscriptionBillingPeriodSelectPlansClosure1x1x1x5x1x3x1(normalMargin) }
                )
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The year label uses the primary colour and stays on one line, ellipsized
                    // when too long.
                    Text(
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.zm_margin_smallest)),
                        text = year,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // clip comes before background so the fill follows the rounded corners of
                    // radius smallMargin; swapping the two would paint square corners. The padding
                    // comes last, so it lies inside the fill.
                    Text(
                        modifier = Modifier
                            .clip(RoundedCornerShape(smallMargin))
                            .background(colorResource(id = R.color.zm_v2_annual_save_gradient_color_left))
                            .padding(horizontal = dimensionResource(id = R.dimen.zm_margin_smallest)),
                        text = discount,
                        color = colorResource(id = R.color.zm_v2_annual_save_txt_color),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Reading onUiStateChanged.value during composition makes a new state recompose
                // this line with the new annual price.
                Text(
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.zm_margin_smallest)),
                    text = stringResource(
                        id = R.string.zm_subscription_plan_sub_title_free_per_year_738041,
                        onUiStateChanged.value.annualPrice()
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
