/*
 * Renders the flip-camera drawable as a composable, taking its accessibility description from a
 * string resource chosen by the current home page state.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.proguard.VideoEffectsHomePageState
import us.zoom.videomeetings.R

// Flip-camera icon shown in the video preview panel.
internal class ZmVideoEffectsHomePageVideoPreviewPanelClosure1x3(
    private val state: State<VideoEffectsHomePageState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val descRes = ZmVideoEffectsHomePage.getPageState(state).flipCameraDescriptionRes()
        // A null resource id gives an empty description instead, since stringResource needs a real
        // id.
        val desc = if (descRes != null) {
            stringResource(descRes)
        } else {
            ""
        }
        // Color.Unspecified skips tinting, so the drawable keeps its own colors.
        Icon(
            painter = painterResource(id = R.drawable.ic_ve_flip_camera),
            contentDescription = desc,
            tint = Color.Unspecified,
        )
    }
}
