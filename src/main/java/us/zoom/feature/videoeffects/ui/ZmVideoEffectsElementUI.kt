/*
 * Shows a camera preview with video effects inside Compose by hosting a ZmPreviewVideoEffectsView
 * in an AndroidView. The factory builds and configures the view once, ties it to the current
 * lifecycle owner and turns render status changes into the optional callbacks. On later
 * recompositions the update block passes only rotation and camera changes to the view. When
 * enableAx is set, the preview exposes a single merged accessibility description.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.common.render.RenderStatus
import us.zoom.videomeetings.R

@Composable
fun ZmPreviewVEView(
    modifier: Modifier,
    cameraId: String,
    displayRotation: Int,
    roundCornerRadius: Dp = 0.dp,
    enableAx: Boolean = false,
    ignoreEffects: Boolean = false,
    onRenderHandleChanged: ((Long) -> Unit)? = null,
    onAfterCameraRun: ((String) -> Unit)? = null,
    onBeforeCameraStop: ((String) -> Unit)? = null
) {
    val lifeOwner = LocalLifecycleOwner.current
    // Converts the corner radius to pixels with the current density, so 8.dp at density 2.0 gives
    // 16f.
    val roundRadiusPx = with(LocalDensity.current) { roundCornerRadius.toPx() }
    val a11yTitle = stringResource(id = R.string.zm_title_video_preview_95788)

    // Merging descendants makes the preview read as one node with the preview title, and plain
    // Modifier leaves semantics untouched.
    val a11yModifier = if (enableAx) {
        Modifier.semantics(mergeDescendants = true) {
            contentDescription = a11yTitle
        }
    } else {
        Modifier
    }

    Box(modifier = modifier.then(a11yModifier)) {
        // The factory runs only once, so later changes to ignoreEffects, roundCornerRadius or the
        // callbacks do not reach an existing view.
        AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
            ZmPreviewVideoEffectsView(context).apply {
                init(context, VideoRenderer.Type.VEPreview, true, true)
                setPreviewWithoutEffects(ignoreEffects)
                setRoundRadius(roundRadiusPx)
                forceScaleToFit(false)
                bindLifecycle(lifeOwner)
                onRenderHandleChanged?.let { block ->
                    addOnRenderStatusChangedListener { _, newStatus ->
                        if (newStatus == RenderStatus.Running || newStatus == RenderStatus.Released) {
                            // Reports 0 when there is no rendering unit, for example after
                            // Released.
                            block.invoke(renderingUnit?.renderInfo ?: 0L)
                        }
                    }
                }
                onAfterCameraRun?.let { block ->
                    addOnRenderStatusChangedListener { pre, cur ->
                        if (pre == RenderStatus.Ready && cur == RenderStatus.Running) {
                            block.invoke(currentCameraId ?: "")
                        }
                    }
                }
                onBeforeCameraStop?.let { block ->
                    addOnRenderStatusChangedListener { pre, cur ->
                        if (pre == RenderStatus.Running && cur == RenderStatus.Ready) {
                            block.invoke(currentCameraId ?: "")
                        }
                    }
                }
                setCameraId(cameraId)
            }
        }, update = {
            if (it.currentDisplayRotation != displayRotation) {
                it.setDisplayRotation(displayRotation)
            }
            if (cameraId != it.currentCameraId) {
                it.updateCameraId(cameraId)
            }
        })
    }
}
