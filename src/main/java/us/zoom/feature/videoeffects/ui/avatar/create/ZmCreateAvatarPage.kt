/*
 * Drives the avatar-from-picture page from the controller's StateFlows for titles, controls,
 * buttons and downloading. Each recomposition reads the latest values, and each click goes
 * straight back to the controller. MainPage chooses the portrait or landscape layout from its
 * constraints. Both layouts share topBar, titles, previewPanel and actionButtons. Image-picker and
 * permission results come back through the host into onActivityResult and
 * onRequestPermissionsResult. Leaving for the avatar builder always closes this page first and
 * starts the activity class from the hosting app's api.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.ZmPreviewVEView
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.Logger
import us.zoom.proguard.PageHost
import us.zoom.proguard.VideoEffectsRequestCodes
import us.zoom.videomeetings.R

/**
 * The page that builds an avatar from a picture of the user: the camera (take a picture) or an image chosen from
 * the device, then "Use this picture" builds it (portrait in a portrait layout, square in a landscape one); the
 * avatar built joins the user's avatars and opens in the avatar builder to be styled. The user may build it by hand
 * instead, or close the page.
 */
class ZmCreateAvatarPage(
    internal val controller: ZmCreateAvatarPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmCreateAvatarPage"
        private const val ROUTE = "route_video_effects_create_avatar"

        /** The route that opens this page. */
        val launchArgs: String = ROUTE

        fun getRoute(): String = ROUTE
    }

    /**
     * The event-collecting closure runs in the attached activity's lifecycleScope, so it is tied
     * to the activity's lifetime rather than to this page's composition.
     */
    init {
        host.attachedActivity.lifecycleScope.launch(block = ZmCreateAvatarPageRegisterEventsClosure1x1(this))
    }

    /**
     * Passes block to the base page's runWhenStarted, so event handlers can defer UI actions to
     * it.
     */
    internal fun runAction(block: () -> Unit) = runWhenStarted(block)

    /** Adds the avatar built to the user's avatars, opens it in the avatar builder to be styled, and closes the page. */
    internal fun saveAndStyleAvatar(avatarData: Int, avatarConfig: Int) {
        // Returns null or a pair: first is sent as the edit type, second as the edit index.
        val ids = controller.addGeneratedAvatarToRepo()
        Logger.info(TAG, "saveAndStyleAvatar, avatarData=$avatarData, avatarConfig=$avatarConfig, ids=$ids")
        // The page closes whether or not ids came back. With null ids it closes and no builder
        // opens.
        controller.closeCreatePage()
        if (ids != null) {
            launchAvatarBuilder(VideoEffectsRequestCodes.styleAvatarRequestCode()) {
                putExtra("extra_edit_avatar_type", ids.first)
                putExtra("extra_edit_avatar_index", ids.second)
                putExtra("extra_style_avatar", true)
            }
        }
    }

    /** Leaves this page for the avatar builder, to build the avatar by hand. */
    internal fun buildAvatarMyself() {
        controller.closeCreatePage()
        // Sends -1 for both type and index, unlike the styling path, which sends the ids of the
        // saved avatar.
        launchAvatarBuilder(VideoEffectsRequestCodes.createAvatarRequestCode()) {
            putExtra("extra_edit_avatar_type", -1)
            putExtra("extra_edit_avatar_index", -1)
            putExtra("extra_create_avatar_manually", true)
        }
    }

    private fun launchAvatarBuilder(requestCode: Int, extras: Intent.() -> Unit) {
        // With no api set, or no builder class, this returns silently. Callers have already closed
        // the page by then.
        val clazz = ZmVideoEffectsServiceImpl.getInstance().api?.createAvatarActivityClass ?: return
        val activity = host.attachedActivity
        ActivityLauncher.startActivityForResult(activity, Intent(activity, clazz).apply(extras), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the image-picker request code is handled here. A cancelled or failed result is
        // dropped, and every other code goes to the base page.
        if (requestCode == VideoEffectsRequestCodes.selectAvatarImageRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                controller.onSelectImageResult(intent)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == VideoEffectsRequestCodes.selectAvatarImageRequestCode()) {
            // An empty grantResults counts as denied. Once every permission is granted, the picker
            // is opened again with the same request code, so its result comes back through
            // onActivityResult.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                controller.onClickSelectImage(host.attachedActivity, requestCode)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize().background(LocalZMPrismColors.current.panelBackground),
        ) {
            // Strictly narrower than tall means portrait. A square area takes the landscape
            // layout.
            if (maxWidth < maxHeight) {
                ZmCreateAvatarPageMainPageClosure1x1(this@ZmCreateAvatarPage, this)()
            } else {
                ZmCreateAvatarPageMainPageClosure1x2(this@ZmCreateAvatarPage, this)()
            }
        }
    }

    @Composable
    internal fun mainPagePortrait(maxWidth: Dp, maxHeight: Dp) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            topBar()
            titles()
            // Example: maxWidth 360dp and maxHeight 800dp give width 324dp and height min(432,
            // 400) = 400dp, a 3:4 frame capped at half the height.
            previewPanel(Modifier.size(width = maxWidth - 36.dp, height = minOf((maxWidth - 36.dp) * 4 / 3, maxHeight / 2)))
            actionButtons(vertical = true)
        }
    }

    @Composable
    internal fun mainPageLandscape(maxWidth: Dp, maxHeight: Dp) {
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            // The 18dp padding sits outside the square, which is why 36dp is subtracted. Example:
            // 800x360dp gives min(324, 400) = 324dp, for 360dp in all, exactly the height.
            previewPanel(Modifier.padding(18.dp).size(minOf(maxHeight - 36.dp, maxWidth / 2)))
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                topBar()
                titles()
                actionButtons(vertical = false)
            }
        }
    }

    @Composable
    private fun topBar() {
        Box(modifier = Modifier.fillMaxWidth()) {
            IconButton(
                onClick = { controller.closeCreatePage() },
                content = { ComposableSingletonsZmCreateAvatarPageKtClosure() },
            )
        }
    }

    @Composable
    private fun titles() {
        val title by controller.titleState.collectAsStateWithLifecycle()
        val textColor = LocalZMPrismColors.current.textColor()
        // The title appears only when titleRes is set.
        title.titleRes?.let { Text(text = stringResource(it), color = textColor, modifier = Modifier.padding(8.dp)) }
        // An error code takes the place of the description, and only then is the line drawn in the
        // danger colour.
        val line = title.errorCode ?: title.descriptionRes
        line?.let {
            Text(
                text = stringResource(it),
                color = if (title.errorCode != null) LocalZMPrismColors.current.danger else textColor,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
    }

    @Composable
    private fun previewPanel(modifier: Modifier) {
        val controls = controller.controlsState.collectAsStateWithLifecycle()
        val state = controls.value
        Box(modifier = modifier.padding(vertical = 12.dp)) {
            // While showControlLabel is set, the live camera is always shown. Otherwise
            // previewImage comes before requestBitmap.
            val picture = if (state.showControlLabel) null else state.previewImage ?: state.requestBitmap
            // A recycled bitmap cannot be drawn, so it falls back to the live camera like a
            // missing picture.
            if (picture == null || picture.isRecycled) {
                // Shows the raw camera with effects off. The render handle is copied into
                // controller.captureId, and face-attribute monitoring is turned on after the
                // camera runs and off before it stops.
                ZmPreviewVEView(
                    modifier = Modifier.fillMaxSize(),
                    cameraId = state.useFrontCamera,
                    displayRotation = state.previewRotation,
                    roundCornerRadius = 8.dp,
                    ignoreEffects = true,
                    onRenderHandleChanged = { controller.captureId = it },
                    onAfterCameraRun = { controller.toggleFaceAttributeMonitor(true, it) },
                    onBeforeCameraStop = { controller.toggleFaceAttributeMonitor(false, it) },
                )
            } else {
                Image(
                    bitmap = picture.asImageBitmap(),
                    contentDescription = stringResource(R.string.zm_title_video_preview_95788),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Drawn on top of whichever preview or picture is shown, centred.
            if (state.showControlBuilding) {
                Box(modifier = Modifier.align(Alignment.Center)) { ComposableSingletonsZmCreateAvatarPageKtClosure2() }
            }
            if (state.showSwitchCamera) {
                IconButton(
                    onClick = { controller.onClickSwitchCamera() },
                    modifier = Modifier.align(Alignment.BottomEnd),
                    content = { ZmCreateAvatarPagePreviewPanelClosure1x6(controls)() },
                )
            }
            // A red banner across the top edge, shown only while bannerErrorRes is set.
            state.bannerErrorRes?.let {
                Text(
                    text = stringResource(it),
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .background(LocalZMPrismColors.current.danger)
                        .padding(8.dp),
                )
            }
        }
    }

    @Composable
    private fun actionButtons(vertical: Boolean) {
        // Three separate flows are read, so a change in any of them recomposes the button column.
        val buttons by controller.buttonsState.collectAsStateWithLifecycle()
        val controls by controller.controlsState.collectAsStateWithLifecycle()
        val downloading by controller.downloadingState.collectAsStateWithLifecycle()
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val modifier = Modifier.fillMaxWidth()
            if (buttons.showBtnTakePicture) {
                ZmBasicButton(
                    modifier = modifier, size = ButtonSize.Large, text = stringResource(R.string.zm_btn_take_picture),
                    onClick = { controller.onClickTakePicture() },
                )
            }
            // This flag shows the select-image button, which opens the picker under the same
            // request code that onActivityResult and onRequestPermissionsResult check.
            if (buttons.showBtnCreateWithCamera) {
                ZmBasicButton(
                    modifier = modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Secondary,
                    text = stringResource(R.string.zm_select_a_image),
                    onClick = {
                        controller.onClickSelectImage(
                            host.attachedActivity,
                            VideoEffectsRequestCodes.selectAvatarImageRequestCode(),
                        )
                    },
                )
            }
            // Passes whether the portrait layout is shown, which picks the shape of the built
            // avatar.
            if (buttons.showBtnCreateWithPicture) {
                ZmBasicButton(
                    modifier = modifier, size = ButtonSize.Large,
                    text = stringResource(R.string.zm_video_effects_btn_use_this_picture),
                    onClick = { controller.onClickUseImage(vertical) },
                )
            }
            if (controls.showControlBuilding) {
                ZmBasicButton(
                    modifier = modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Secondary,
                    text = stringResource(R.string.zm_btn_cancel), onClick = { controller.onClickCancelBuilding() },
                )
            }
            // Retry appears both after an error and next to "Use this picture".
            if (buttons.showBtnError || buttons.showBtnCreateWithPicture) {
                ZmBasicButton(
                    modifier = modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Secondary,
                    text = stringResource(R.string.zm_btn_retry), onClick = { controller.onClickRetry() },
                )
            }
            // This flag gates the build-myself button. While downloading it is disabled, its click
            // is the no-op closure, and it shows a trailing indicator.
            if (buttons.showBtnVoiceChange) {
                ZmBasicButton(
                    modifier = modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Tertiary,
                    enabled = !downloading,
                    text = stringResource(R.string.zm_video_effects_btn_build_myself),
                    onClick = if (downloading) ZmCreateAvatarPageActionButtonsClosure1x7 else ({ controller.onClickBuildMyself() }),
                    iconEnd = if (downloading) ({ ComposableSingletonsZmCreateAvatarPageKtClosure2() }) else null,
                )
            }
        }
    }
}
