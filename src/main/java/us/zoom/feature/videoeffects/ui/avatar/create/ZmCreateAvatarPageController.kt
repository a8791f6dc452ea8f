/*
 * Drives the create-avatar page through a private stage machine: taking or picking a picture,
 * using it to generate an avatar, retrying and cancelling. Each stage change goes through
 * applyBuildStage, which rebuilds the title, controls, buttons and banner flows from the current
 * stage, errorCode, bannerErrorRes and the pictures and avatars lists. Both lists hold their
 * newest entry at index 0. Generation runs in pageScope with its work on the IO dispatcher;
 * success emits a SizeChanged event, and failure turns the candidate's error into a message
 * resource and goes back to idle. The VE callback is registered in onActivate and unregistered in
 * onDeactivate, onPrepare resets to idle, and onClear cancels generation and recycles bitmaps.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Size
import android.widget.Toast
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsHomePage
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.AvatarCandidate
import us.zoom.proguard.AvatarCandidateError
import us.zoom.proguard.BannerState
import us.zoom.proguard.ButtonsState
import us.zoom.proguard.CustomAvatarRepo
import us.zoom.proguard.Logger
import us.zoom.proguard.PhotoPicker
import us.zoom.proguard.PreviewHint
import us.zoom.proguard.TitleState
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.VeCallbackListener
import us.zoom.proguard.VeCallbackSource
import us.zoom.proguard.VeEffectEvent
import us.zoom.proguard.VeSource
import us.zoom.proguard.VeTrackSource
import us.zoom.proguard.VeUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

/**
 * Implements VeCallbackListener, so it only gets download and face-attribute callbacks between
 * onActivate and onDeactivate.
 */
class ZmCreateAvatarPageController(
    private val eventBus: ZmVEEventBus,
    internal val cusAvatarRepo: CustomAvatarRepo,
    private val veSource: VeSource,
    private val veTrackSource: VeTrackSource,
    private val callbackDataSource: VeCallbackSource,
    private val utils: VeUtils,
    private val appCtx: Context,
) : ZmAbsComposePageController(), VeCallbackListener {

    companion object {
        private const val TAG = "ZmCreateAvatarPageController"

        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes, passed to prepareImageFile as the size limit for a
         * picked image.
         */
        private const val MAX_FILE_BYTES = 2 * 1024 * 1024

        /**
         * onClickUseImage picks 480x640 when vertical is true and 640x640 otherwise, and uses only
         * the width and height.
         */
        private val PORTRAIT_SIZE = Size(480, 640)
        private val SQUARE_SIZE = Size(640, 640)
    }

    /**
     * Each stage switches on its own control and button flags in the build functions below.
     * PictureStage is a singleton, so its pictureCaptured flag stays set after the stage moves on,
     * and errorToStringRes still reads it while building.
     */
    private sealed class BuildStage {

        object IdleStage : BuildStage()

        object PictureStage : BuildStage() {
            // true when the picture was taken with the camera, false when it was picked from storage
            var pictureCaptured = false
                private set
            /**
             * Called just before moving to PictureStage, by both take-picture (true) and image
             * selection (false).
             */
            fun setPictureCaptured(captured: Boolean) {
                pictureCaptured = captured
            }
        }

        object BuildingStage : BuildStage()

        object ReadyStage : BuildStage()

        object ErrorStage : BuildStage()
    }

    private val mutableTitleState = MutableStateFlow(TitleState())
    val titleState: StateFlow<TitleState> = mutableTitleState

    private val mutableControlsState = MutableStateFlow(PreviewHint())
    val controlsState: StateFlow<PreviewHint> = mutableControlsState

    private val mutableButtonsState = MutableStateFlow(ButtonsState())
    val buttonsState: StateFlow<ButtonsState> = mutableButtonsState

    private val mutableBannerState = MutableStateFlow(BannerState())
    val bannerState: StateFlow<BannerState> = mutableBannerState

    /**
     * With no replay or buffer, emit waits until every current collector has taken the event, and
     * an event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<AvatarPageEvent>()
    val events: SharedFlow<AvatarPageEvent> = mutableEvents

    private val mutableDownloading = MutableStateFlow(false)
    val downloadingState: StateFlow<Boolean> = mutableDownloading

    /**
     * New pictures go in at index 0, so getOrNull(0) always gives the latest capture or pick.
     */
    private var pictures = mutableListOf<Bitmap>()

    /**
     * releaseBitmaps replaces this list outright, and Volatile makes the new reference visible to
     * other threads.
     */
    @Volatile
    private var avatars = mutableListOf<AvatarCandidate>()

    private var buildStage: BuildStage = BuildStage.IdleStage
    private var errorCode: Int? = null
    private var bannerErrorRes: Int? = null
    private var generateJob: Job? = null

    override val context: Context
        get() = appCtx

    /**
     * Passed to utils.capturePicture; it stays 0 until a caller sets it.
     */
    var captureId: Long = 0

    private fun buildBannerState() = BannerState(
        bgImage = pictures.getOrNull(0),
    )

    /**
     * errorCode holds a string resource id from errorToStringRes, not a raw error. While it is
     * set, the description is null and the error is shown instead. For example, after a failed
     * build the stage is Idle with errorCode set, which gives the build-avatar title, no
     * description and the error resource.
     */
    private fun buildTitleState() = TitleState(
        titleRes = when (buildStage) {
            is BuildStage.IdleStage -> R.string.zm_video_effects_title_build_avatar_428914
            is BuildStage.PictureStage -> R.string.zm_video_effects_title_use_this_picture_428914
            is BuildStage.BuildingStage -> R.string.zm_video_effects_title_avatar_is_being_built_428914
            is BuildStage.ReadyStage -> R.string.zm_video_effects_title_avatar_is_ready_428914
            is BuildStage.ErrorStage -> R.string.zm_title_error
        },
        descriptionRes = if (errorCode == null) {
            when (buildStage) {
                is BuildStage.IdleStage -> R.string.zm_video_effects_description_build_avatar_with_camera_428914
                is BuildStage.PictureStage -> R.string.zm_video_effects_description_picture_captured_428914
                is BuildStage.BuildingStage -> R.string.zm_empty_string
                is BuildStage.ReadyStage -> R.string.zm_video_effects_description_style_or_edit_428914
                is BuildStage.ErrorStage -> R.string.zm_empty_string
            }
        } else null,
        errorCode = errorCode,
    )

    /**
     * Rebuilt in full on each stage change, reading camera choice and rotation again from veSource
     * and utils. The switch-camera control needs Idle, camera permission and at least two cameras.
     * previewImage is the newest avatar's thumbnail, or null when there are no avatars.
     */
    private fun buildControlsState() = PreviewHint(
        showControlLabel = buildStage is BuildStage.IdleStage,
        showControlPicture = buildStage is BuildStage.PictureStage,
        showControlBuilding = buildStage is BuildStage.BuildingStage,
        showControlReady = buildStage is BuildStage.ReadyStage,
        showControlError = buildStage is BuildStage.ErrorStage,
        showControlMirror = false,
        showSwitchCamera = buildStage is BuildStage.IdleStage &&
            hasCameraPermission() && utils.cameraCount() >= 2,
        useFrontCamera = veSource.getUserSelectedCamera(),
        previewRotation = utils.displayRotation(),
        bannerErrorRes = bannerErrorRes,
        requestBitmap = pictures.getOrNull(0),
        previewImage = avatars.getOrNull(0)?.thumbnail(),
    )

    /**
     * Before Android M, permissions are granted at install time, so there is nothing to check at
     * runtime.
     */
    private fun hasCameraPermission(): Boolean =
        if (!ZmOsUtils.isAtLeastM()) true
        else context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * The voice-change button is hidden only in BuildingStage and ErrorStage.
     */
    private fun buildButtonsState() = ButtonsState(
        showBtnCreateWithCamera = buildStage is BuildStage.IdleStage,
        showBtnCreateWithPicture = buildStage is BuildStage.PictureStage,
        showBtnVoiceChange = buildStage is BuildStage.IdleStage ||
            buildStage is BuildStage.PictureStage ||
            buildStage is BuildStage.ReadyStage,
        showBtnTakePicture = buildStage is BuildStage.IdleStage,
        showBtnStyle = buildStage is BuildStage.ReadyStage,
        showBtnError = buildStage is BuildStage.ErrorStage,
    )

    /**
     * Cancels the job before going idle, so a generation that finishes later cannot write its
     * result. errorCode is left as it is.
     */
    fun onClickCancelBuilding() {
        Logger.info(TAG, "onClickBtnCancelCreatingAvatar called")
        generateJob?.cancel()
        generateJob = null
        applyBuildStage(BuildStage.IdleStage)
    }

    /**
     * If the elements are not ready it starts a download, and the page goes on only when
     * onCustom3DAvatarAllElementsInDefaultComponentDownloaded reports success. The downloading
     * flag is refreshed only when downloadElements returns true.
     */
    fun onClickBuildMyself() {
        Logger.info(TAG, "onClickBuildMyself called")
        veTrackSource.trackClickBuildMyself()
        if (cusAvatarRepo.isElementsReady()) {
            Logger.info(TAG, "onClickBuildMyself, elements ready")
            requestBuildAvatarMyself()
        } else {
            Logger.info(TAG, "onClickBuildMyself, download elements")
            if (cusAvatarRepo.downloadElements()) {
                mutableDownloading.value = cusAvatarRepo.isDownloading()
            }
        }
    }

    /**
     * Emits in viewScope because emit suspends until collectors have the event.
     */
    private fun requestBuildAvatarMyself() {
        viewScope.launch {
            mutableEvents.emit(AvatarPageEvent.Dismissed)
        }
    }

    fun onClickDismissErrorBanner() {
        Logger.info(TAG, "onClickDismissErrorBanner called")
        setBannerErrorRes(null)
    }

    /**
     * Clearing errorCode before going idle brings back the normal idle description in place of the
     * error.
     */
    fun onClickRetry() {
        Logger.info(TAG, "onClickRetry called")
        errorCode = null
        applyBuildStage(BuildStage.IdleStage)
    }

    /**
     * Patches only the camera fields of the controls flow; the stage and the other flows stay as
     * they are.
     */
    fun onClickSwitchCamera() {
        Logger.info(TAG, "onClickSwitchCamera called")
        val nextCamera = utils.nextCameraId()
        mutableControlsState.value = mutableControlsState.value.copy(
            useFrontCamera = nextCamera,
            previewRotation = utils.cameraRotation(nextCamera),
        )
    }

    /**
     * capturePicture may return null. The stage still becomes PictureStage, and the preview then
     * shows any earlier picture still at index 0.
     */
    fun onClickTakePicture() {
        Logger.info(TAG, "onClickTakePicture called")
        veTrackSource.trackClickTakePicture()
        utils.capturePicture(captureId)?.let { pictures.add(0, it) }
        errorCode = null
        BuildStage.PictureStage.apply {
            setPictureCaptured(true)
            applyBuildStage(this)
        }
    }

    /**
     * Does nothing when there is no avatar; otherwise it sends the newest candidate's data and
     * config.
     */
    private fun requestStyleAvatar() {
        val item = avatars.getOrNull(0) ?: return
        viewScope.launch {
            mutableEvents.emit(AvatarPageEvent.SizeChanged(item.avatarData(), item.avatarConfig()))
        }
    }

    /**
     * Returns null when there is no avatar or it has no thumbnail; otherwise returns the repo's
     * result for the newest candidate.
     */
    fun addGeneratedAvatarToRepo(): Pair<Int, Int>? {
        Logger.info(TAG, "addGeneratedAvatarToRepo called")
        return avatars.getOrNull(0)?.let { item ->
            item.thumbnail()?.let { bitmap ->
                cusAvatarRepo.addAvatar(item.avatarData(), item.avatarConfig(), bitmap).also {
                    Logger.info(TAG, "addGeneratedAvatarToRepo called, ret=$it")
                }
            }
        }
    }

    /**
     * Goes back by emitting the home page route as the selected effect.
     */
    fun closeCreatePage() {
        Logger.info(TAG, "closeCreateAvatarPage called")
        eventBus.emitInScope(viewScope, VeEffectEvent.Selected(ZmVideoEffectsHomePage.route()))
    }

    /**
     * Recycles every picture and every non-null thumbnail, then drops both lists. onClickUseImage
     * checks isRecycled before using a picture.
     */
    fun releaseBitmaps() {
        pictures.forEach(Bitmap::recycle)
        avatars.forEach { bitmapHolder ->
            val bitmap = bitmapHolder.thumbnail()
            if (bitmap != null) {
                bitmap.recycle()
            }
        }
        pictures = mutableListOf()
        avatars = mutableListOf()
    }

    /**
     * Stores the field as well as patching the flow, because buildControlsState reads the field on
     * the next full rebuild and would otherwise lose the banner.
     */
    private fun setBannerErrorRes(bannerErrorRes: Int?) {
        this.bannerErrorRes = bannerErrorRes
        mutableControlsState.value = mutableControlsState.value.copy(bannerErrorRes = bannerErrorRes)
    }

    /**
     * The download state may have changed while the page was inactive, so it is read again before
     * callbacks resume.
     */
    override fun onActivate() {
        super.onActivate()
        mutableDownloading.value = cusAvatarRepo.isDownloading()
        callbackDataSource.registerVECallback(this)
    }

    /**
     * Generation is cancelled first, then bitmaps are recycled, then the base class clears.
     */
    override fun onClear() {
        generateJob?.cancel()
        generateJob = null
        releaseBitmaps()
        super.onClear()
    }

    override fun onDeactivate() {
        callbackDataSource.unregisterVECallback(this)
        super.onDeactivate()
    }

    /**
     * When result is false, only the downloading flag is refreshed and the page stays where it is.
     */
    override fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean) {
        Logger.info(TAG, "onCustom3DAvatarAllElementsInDefaultComponentDownloaded called, result=$result")
        if (result) {
            requestBuildAvatarMyself()
        }
        mutableDownloading.value = cusAvatarRepo.isDownloading()
    }

    override fun onVideoFaceAttributeStatusChanged(status: Int) {
        Logger.info(TAG, "onVideoFaceAttributeStatusChanged called, status=$status")
    }

    /**
     * Resets the error, banner and stage but keeps any pictures and avatars already held.
     */
    override fun onPrepare() {
        super.onPrepare()
        errorCode = null
        setBannerErrorRes(null)
        applyBuildStage(BuildStage.IdleStage)
    }

    /**
     * Takes the first clipData item's URI, falls back to the intent data, and returns false if
     * there is neither.
     */
    fun onSelectImageResult(intent: Intent?): Boolean {
        Logger.info(TAG, "onSelectImageFinished called")

        val uriString = intent?.clipData?.getItemAt(0)?.uri?.toString()
            ?: intent?.data?.toString()
            ?: return false

        // An empty result means the file was rejected; otherwise it is a prepared file that is
        // decoded and then deleted.
        val normalized = utils.prepareImageFile(uriString, "prefix", MAX_FILE_BYTES, 1228800)

        return if (normalized.isEmpty()) {
            Logger.error(TAG, "onAddItem failed, unsupported file, file=$uriString")
            ToastUtils.showToast(context.getString(R.string.zm_alert_unsupported_format_723367), Toast.LENGTH_LONG)
            false
        } else {
            // A decode failure adds nothing, but the stage still moves to PictureStage with
            // pictureCaptured false.
            utils.decodeBitmap(normalized)?.let { pictures.add(0, it) }
            utils.deleteFile(normalized)
            errorCode = null
            BuildStage.PictureStage.apply {
                setPictureCaptured(false)
                applyBuildStage(this)
            }
            true
        }
    }

    /**
     * Returns without doing anything for a non-ZMActivity. When checkStoragePermission returns
     * false, no picker is opened here. Picker failures are logged and not rethrown.
     */
    fun onClickSelectImage(activity: Activity, reqCode: Int) {
        Logger.info(TAG, "onClickSelectImage called")
        veTrackSource.trackClickSelectImage()
        if (activity !is ZMActivity) return

        if (ZmPermissionUIUtils.checkStoragePermission(activity, reqCode, ZmPermissionUIUtils.StorageType.READ)) {
            try {
                PhotoPicker.choosePhoto(activity, R.string.zm_select_a_image, reqCode)
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, e, "onClickUploadPicture, choosePhoto failed, no system photo picker")
            } catch (e: Exception) {
                Logger.error(TAG, e, "onClickUploadPicture, choosePhoto failed")
            }
        }
    }

    /**
     * Does nothing without a usable newest picture. Otherwise it shows the building stage right
     * away and replaces any running generation, so only one result can land.
     */
    fun onClickUseImage(vertical: Boolean) {
        Logger.info(TAG, "onClickUseImage called")

        val inputImage = pictures.getOrNull(0)

        if (inputImage == null || inputImage.isRecycled)
            return

        val width = (if (vertical) PORTRAIT_SIZE else SQUARE_SIZE).width
        val height = (if (vertical) PORTRAIT_SIZE else SQUARE_SIZE).height

        applyBuildStage(BuildStage.BuildingStage)

        generateJob?.cancel()
        // The output size and the input bitmap travel in the context element, and the result is
        // read back from generated after withContext returns.
        generateJob = pageScope.launch {

            // filled with the generated avatars on the IO dispatcher
            val generated = AtomicReference<List<AvatarCandidate>?>()
            withContext(
                Dispatchers.IO,
                ZmCreateAvatarPageControllerOnClickUseImageClosure1x1(
                    generated,
                    this@ZmCreateAvatarPageController,
                    width,
                    height,
                    inputImage,
                ),
            )

            // When the job was cancelled, for example by onClickCancelBuilding or onClear, no
            // state is touched.
            if (isActive) {
                generated.get()!!.also { avatarCandidates ->
                    val avatarCandidate = avatarCandidates.getOrNull(0)
                    // A missing first candidate counts as failure too. Then errorCode() is never
                    // called, let passes null, and errorToStringRes falls to its unknown-error
                    // string.
                    if (avatarCandidate == null || avatarCandidate is AvatarCandidateError) {
                        Logger.info(TAG, "generateAvatarWithPicture error")
                        errorCode = (avatarCandidate as? AvatarCandidateError)?.errorCode().let(::errorToStringRes)
                        applyBuildStage(BuildStage.IdleStage)
                    } else {
                        Logger.info(TAG, "generateAvatarWithPicture success")
                        // All candidates go in ahead of older ones, so requestStyleAvatar sends
                        // the first new one. The stage stays BuildingStage here.
                        avatars.addAll(0, avatarCandidates)
                        requestStyleAvatar()
                    }
                    generateJob = null
                    Logger.info(TAG, "generateAvatarWithPicture done")
                }
            } else {
                Logger.info(TAG, "generateAvatarWithPicture coroutine canceled")
            }
        }
    }

    /**
     * Forwards the flag and camera id to veSource unchanged.
     */
    fun toggleFaceAttributeMonitor(enable: Boolean, cameraId: String) {
        Logger.info(TAG, "enableFaceAttributeMonitor called, enable=$enable, cameraId=$cameraId")
        veSource.enableFaceAttributeMonitor(enable, cameraId)
    }

    // error codes: 1 = no face, 2 = invalid face pose, 3 = invalid face expression
    private fun errorToStringRes(error: Int?) = when {
        // The flag comes from the last take-picture (true) or image selection (false). For
        // example, error 2 after a camera capture gives the camera invalid-pose string, and an
        // unlisted code such as 7 from a picked image gives the image unknown-error string.
        BuildStage.PictureStage.pictureCaptured -> when (error) {
            1 -> R.string.zm_video_effects_create_avatar_by_camera_error_no_face_428914
            2 -> R.string.zm_video_effects_create_avatar_by_camera_error_invalid_face_pose_428914
            3 -> R.string.zm_video_effects_create_avatar_by_camera_error_invalid_face_expression_428914
            else -> R.string.zm_video_effects_create_avatar_by_camera_error_unknown_428914
        }

        else -> when (error) {
            1 -> R.string.zm_video_effects_create_avatar_by_image_error_no_face_428914
            2 -> R.string.zm_video_effects_create_avatar_by_image_error_invalid_face_pose_428914
            3 -> R.string.zm_video_effects_create_avatar_by_image_error_invalid_face_expression_428914
            else -> R.string.zm_video_effects_create_avatar_by_image_error_unknown_428914
        }
    }

    /**
     * Any change to buildStage, errorCode, pictures or avatars reaches the UI only through this
     * rebuild or a direct patch of a flow. All four flows are rebuilt together so they always
     * agree on the stage.
     */
    private fun applyBuildStage(buildStage: BuildStage) {
        Logger.info(TAG, "setBuildingStage called, stage will change from ${this.buildStage} to $buildStage")
        this.buildStage = buildStage
        mutableTitleState.value = buildTitleState()
        mutableControlsState.value = buildControlsState()
        mutableButtonsState.value = buildButtonsState()
        mutableBannerState.value = buildBannerState()
    }
}
