/*
 * Singleton composable lambda that draws the minimize icon. Its accessibility description is the
 * close-button string.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.videomeetings.R

internal object ComposableSingletonsZmVideoEffectsHomePageKtClosure : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_ve_minimize),
            contentDescription = stringResource(R.string.zm_btn_close),
            tint = Color.Unspecified
        )
    }
}
