/*
 * Draws the close control's icon, using the minimize drawable and the close string as its
 * accessibility label. Color.Unspecified as the tint keeps the drawable's own colors rather than
 * the default content color.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.videomeetings.R

internal object ComposableSingletonsZmCreateAvatarPageKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_ve_minimize),
            contentDescription = stringResource(id = R.string.zm_btn_close),
            tint = Color.Unspecified,
        )
    }
}
