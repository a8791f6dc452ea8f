/*
 * Draws the biometric setup screen in Compose as a scrolling, centred column. A single isRetry
 * flag switches the title, subtitle, picture, main button label and main button callback together
 * between the setup and retry versions. A caller creates the object with the two spacings and
 * three callbacks, then calls it like a composable function.
 */
package com.belrozo.videobox.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import us.zoom.videomeetings.R

/**
 * The content of the biometric setup (or retry) screen: title, explanation and picture under the top margin, and
 * the confirm (Set up / Retry) and Cancel buttons above the bottom margin.
 */
internal class BiometricActivityBiometricSetupScreenClosure1x1(
    private val bottom: Dp,
    private val isRetry: Boolean,
    private val onRetryClicked: () -> Unit,
    private val onOkClicked: () -> Unit,
    private val top: Dp,
    private val onCancelClicked: () -> Unit
) {
    /**
     * The invoke operator lets an instance be called as screen() from inside another composable.
     */
    @Composable
    operator fun invoke() {
        // The bottom value is used for the start, end and bottom padding, and top only for the
        // top. For example, top = 48.dp and bottom = 16.dp gives 16 dp on the sides and bottom and
        // 48 dp above. The padding comes after verticalScroll, so it scrolls with the content.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = bottom, end = bottom, top = top, bottom = bottom)
        ) {
            Text(
                text = stringResource(if (isRetry) R.string.zm_biometric_retry_title_661803 else R.string.zm_biometric_setup_title_661803),
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center
            )
            // The gap above the subtitle uses bottom, while the picture and main button below use
            // top.
            Text(
                text = stringResource(if (isRetry) R.string.zm_biometric_retry_subtitle_661803 else R.string.zm_biometric_setup_subtitle_661803),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.zm_subtle_text),
                modifier = Modifier.padding(top = bottom)
            )
            Image(
                painter = painterResource(if (isRetry) R.drawable.zm_img_biometric_retry else R.drawable.zm_img_biometric_setup),
                contentDescription = "",
                modifier = Modifier.padding(top = top)
            )
            // With isRetry false this calls onOkClicked, and with true it calls onRetryClicked;
            // the other callback is never called from this screen.
            Button(
                onClick = if (isRetry) onRetryClicked else onOkClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = top)
            ) {
                Text(text = stringResource(if (isRetry) R.string.zm_btn_retry else R.string.zm_btn_yes))
            }
            // Cancel calls onCancelClicked in both versions of the screen.
            TextButton(
                onClick = onCancelClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = bottom)
            ) {
                Text(text = stringResource(R.string.zm_sip_lbl_btn_cancel_107995))
            }
        }
    }
}
