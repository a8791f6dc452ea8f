/*
 * Draws the delete drawable as an icon labelled with the localized delete string;
 * Color.Unspecified applies no tint, so the drawable keeps its own colors, and without a modifier
 * the icon keeps its default size.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.videomeetings.R

internal object ComposableSingletonsZm3DAvatarPageKtClosure4 {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.zm_icon_video_effects_delete),
            contentDescription = stringResource(R.string.zm_btn_delete),
            tint = Color.Unspecified,
        )
    }
}
