/*
 * Draws the flip-camera icon in its own colors. Its accessibility label comes from the current
 * preview hint, which is held in a Compose State.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.proguard.PreviewHint
import us.zoom.videomeetings.R

internal class ZmCreateAvatarPagePreviewPanelClosure1x6(
    private val state: State<PreviewHint>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            contentDescription = state.value.flipCameraDescriptionRes()?.let {
                stringResource(id = it)
            } ?: "",
            painter = painterResource(id = R.drawable.ic_ve_flip_camera),
            tint = Color.Unspecified,
        )
    }
}
