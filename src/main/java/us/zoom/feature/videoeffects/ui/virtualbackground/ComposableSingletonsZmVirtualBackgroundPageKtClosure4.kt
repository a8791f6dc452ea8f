/*
 * Draws the delete icon with the localized delete label as its content description; the
 * Color.Unspecified tint leaves the drawable's own colors untouched.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.videomeetings.R

internal object ComposableSingletonsZmVirtualBackgroundPageKtClosure4 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val painter = painterResource(id = R.drawable.zm_icon_video_effects_delete)
        val description = stringResource(id = R.string.zm_btn_delete)
        Icon(painter, description, tint = Color.Unspecified)
    }
}
