/*
 * Lays out one plan row inside a caller's ConstraintLayoutScope. option is compared with
 * annualText or monthlyText to decide whether its radio is checked. isAnnualOption chooses between
 * the annual price label with its badge and the formatted monthly price. The row handles no clicks
 * itself: the radio's onClick is null, so selection must come from the callers through the state.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * One plan row of the plan picker A: the radio button, the plan's name with its price under it, and for the annual
 * plan the badge of its discount.
 */
@Composable
internal fun ConstraintLayoutScope.SubscriptionDetailScreenASelectPlansALambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x2(
    onUiStateChanged: State<SubscriptionUiState>,
    option: String,
    annualText: String,
    monthlyText: String,
    normalMargin: Dp,
    smallMargin: Dp,
    isAnnualOption: Boolean,
    discountText: String,
) {
    // The badge ref is created even when no badge is drawn.
    val (radio, name, price, badge) = createRefs()
    // Reading value here makes this composable recompose whenever the state changes.
    val state = onUiStateChanged.value
    // For example, with isAnnualSelected true, the row whose option equals annualText is selected
    // and the monthly row is not; with it false, the reverse holds.
    val isSelected = if (state.isAnnualSelected) option == annualText else option == monthlyText
    RadioButton(
        selected = isSelected,
        onClick = null,
        modifier = Modifier.constrainAs(radio) {
            start.linkTo(parent.start, margin = smallMargin)
            // Linking the top and the bottom to the parent centres the radio vertically in the
            // row.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    )
    Text(
        text = option,
        style = MaterialTheme.typography.bodyLarge,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.constrainAs(name) {
            // The name starts smallMargin after the radio's end.
            start.linkTo(radio.end, margin = smallMargin)
            top.linkTo(parent.top)
            // The name's bottom links to the price's top and the price's top to the name's bottom,
            // which chains the two texts vertically between the parent's top and bottom.
            bottom.linkTo(price.top)
        }
    )
    // The annual row shows annualPriceLabel as it is; the monthly row wraps monthlyPriceLabel in
    // the monthly-price string resource.
    Text(
        text = if (isAnnualOption) state.annualPriceLabel
        else stringResource(R.string.zm_subscription_monthly_price_501873, state.monthlyPriceLabel),
        style = MaterialTheme.typography.bodyMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.constrainAs(price) {
            // The price aligns its start with the name, so the two texts share a left edge.
            start.linkTo(name.start)
            top.linkTo(name.bottom)
            bottom.linkTo(parent.bottom)
        }
    )
    // The badge is drawn only when percentValue() is above zero, so a zero saving shows no badge
    // even on the annual row.
    if (isAnnualOption && state.percentValue() > 0.0) {
        // constrainAs comes first, then background and padding, so the rounded fill covers the
        // padding around the text.
        Text(
            text = discountText,
            color = Color.White,
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
            modifier = Modifier
                .constrainAs(badge) {
                    end.linkTo(parent.end, margin = normalMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // wrapContent keeps the badge as wide as its text, anchored normalMargin from
                    // the parent's end.
                    width = Dimension.wrapContent
                }
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(smallMargin))
                .padding(horizontal = smallMargin, vertical = 2.dp)
        )
    }
}
