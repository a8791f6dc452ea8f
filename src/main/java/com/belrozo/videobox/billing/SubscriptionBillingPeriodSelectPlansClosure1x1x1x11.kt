/*
 * Supplies row content that draws one bold, centered line of continue text, choosing its color
 * resource from a flag fixed at construction; since the flag is a val, the color changes only when
 * a new instance is built.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

// Label of the continue button; dimmed while the annual plan is not selected.
internal class SubscriptionBillingPeriodSelectPlansClosure1x1x1x11(
    private val isAnnualSelected: Boolean
) : @Composable (RowScope) -> Unit {
    /**
     * The RowScope argument is unused; the calling row decides where the text sits.
     */
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The explicit 17 sp fontSize overrides the size from bodyMedium, while the style's other
        // fields still apply.
        Text(
            text = stringResource(R.string.zm_btn_continue),
            style = MaterialTheme.typography.bodyMedium,
            fontSize = 17.sp,
            color = colorResource(id = if (isAnnualSelected) R.color.zm_v1_white_600 else R.color.zm_v1_gray_C600_alpha63),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
    }
}
