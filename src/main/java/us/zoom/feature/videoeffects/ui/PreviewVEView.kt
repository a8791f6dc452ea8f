package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl

/**
 * The camera preview of the video-effects home page, with the effects applied, on the camera the home page shows;
 * [pageTitle] is shown over it, clear of the icons at [iconPadding].
 */
@Composable
internal fun PreviewVEView(modifier: Modifier, pageTitle: String, orientation: Int, iconPadding: Dp) {
    val state by ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.getHomeController().previewState
        .collectAsStateWithLifecycle()
    Box(modifier = modifier) {
        ZmPreviewVEView(
            modifier = Modifier.fillMaxSize(),
            cameraId = state.cameraId,
            displayRotation = orientation,
            roundCornerRadius = 8.dp,
            enableAx = true,
        )
        Text(
            text = pageTitle,
            color = Color.White,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = iconPadding + 14.dp),
        )
    }
}
