/*
 * Draws the biometric setup screen on a surface with the theme's background colour. It reads two
 * dimension resources for the top and bottom spacing, then builds the inner closure with the retry
 * flag and the three click callbacks and invokes it on each composition.
 */
package com.belrozo.videobox.signin

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import us.zoom.videomeetings.R

internal class BiometricActivityBiometricSetupScreenClosure(
    private val isRetry: Boolean,
    private val onRetryClicked: () -> Unit,
    private val onOkClicked: () -> Unit,
    private val onCancelClicked: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val top = dimensionResource(R.dimen.zm_margin_32dp)
        val bottom = dimensionResource(R.dimen.zm_margin_normal)
        Surface(color = MaterialTheme.colorScheme.background) {
            // Argument order differs from the constructor: bottom comes first and top fifth.
            BiometricActivityBiometricSetupScreenClosure1x1(bottom, isRetry, onRetryClicked, onOkClicked, top, onCancelClicked)()
        }
    }
}
