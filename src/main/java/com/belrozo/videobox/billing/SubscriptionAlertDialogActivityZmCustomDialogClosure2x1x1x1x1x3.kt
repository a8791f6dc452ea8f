/*
 * Composable row content that draws the dialog's cancel label as bold 17sp text in the theme's
 * secondary color, with small-margin padding.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

/**
 * cancelButton is non-null here, while ZmCustomDialog takes a nullable cancelButton, so any null
 * has to be resolved before this is built.
 */
internal class SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x3(private val cancelButton: String) :
    @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // The explicit fontSize overrides the size from bodyMedium, and the rest of that style
        // still applies.
        Text(
            text = cancelButton,
            modifier = Modifier.padding(dimensionResource(R.dimen.zm_margin_small)),
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
