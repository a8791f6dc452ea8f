/*
 * Holds composable lambdas as shared values: an empty content block, a full-screen Surface in the
 * theme background colour that hosts that block, and a centred cancel-label Text for a row.
 */
package com.belrozo.videobox.signin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

object ComposableSingletons {
    /**
     * Empty, so the Surface in lambda2 draws only its background.
     */
    val lambda1: @Composable () -> Unit = {
    }
    val lambda2: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = lambda1
        )
    }
    /**
     * The RowScope receiver means it can only be placed in a Row-like slot, such as a Material
     * button's content.
     */
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.zm_biometric_cancel_697820),
            color = colorResource(R.color.zm_v2_btn_txt_blue_normal),
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }

}
