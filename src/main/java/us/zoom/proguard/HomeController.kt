/*
 * Holds the state of the video-effects home page as state flows that the page reads, and changes
 * it through the page's calls. onLoad builds the preview for the user's selected camera. onPrepare
 * starts a collector in pageScope that shows the header only while Virtual Background is selected
 * with custom items, or Avatar is selected with avatars. Selecting a feature clears the editing
 * state and rebuilds the preview for the same camera, while switchPreview rebuilds it for the next
 * camera. The settings dialog reads the mirror flag from veSource and flips it there.
 */
package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature

/**
 * The controller of the video-effects home page: its tabs and the one selected, the camera preview, the Edit/Cancel
 * button of the tabs that have items of the user's own, and the settings dialog.
 */
class HomeController(
    private val veGlobalState: VeGlobalState,
    private val veSource: VeSource,
    private val utils: VeUtils,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    /** The Edit/Cancel button: shown while the selected tab has items of the user's own, and the edit mode. */
    class HeaderState(val visibility: StateFlow<Boolean>, val editMode: StateFlow<Boolean>)

    override val context: Context get() = appCtx

    /**
     * Every enum value, in declaration order, becomes one tab.
     */
    private val mutableFeatures = MutableStateFlow(ZmVideoEffectsFeature.values().toList())
    val features: StateFlow<List<ZmVideoEffectsFeature>> = mutableFeatures

    /**
     * Virtual Background stays selected until selectFeature is called.
     */
    private val mutableSelectedFeature = MutableStateFlow(ZmVideoEffectsFeature.VirtualBackground)
    val selectedFeature: StateFlow<ZmVideoEffectsFeature> = mutableSelectedFeature

    private val mutableHeaderVisible = MutableStateFlow(false)
    /**
     * Visibility is set only by the collector started in onPrepare. The edit-mode flow comes from
     * veGlobalState and is not written through this field.
     */
    val headerState = HeaderState(mutableHeaderVisible, veGlobalState.editMode())

    private val mutablePreviewState = MutableStateFlow(VideoEffectsHomePageState())
    val previewState: StateFlow<VideoEffectsHomePageState> = mutablePreviewState

    private val mutableSettingDialogVisible = MutableStateFlow(false)
    val settingDialogVisible: StateFlow<Boolean> = mutableSettingDialogVisible

    private val mutableSettingItems = MutableStateFlow(VideoEffectsSetting.values().toList())
    val settingItems: StateFlow<List<VideoEffectsSetting>> = mutableSettingItems

    private val mutableSettingStates = MutableStateFlow<Map<VideoEffectsSetting, Boolean>>(emptyMap())
    val settingStates: StateFlow<Map<VideoEffectsSetting, Boolean>> = mutableSettingStates

    override fun onLoad() {
        super.onLoad()
        refreshPreview(veSource.getUserSelectedCamera())
    }

    override fun onPrepare() {
        super.onPrepare()
        // combine emits only after each of its three flows has emitted once, so the header stays
        // hidden (false) until then. The collector lives as long as pageScope does.
        pageScope.launch {
            combine(
                mutableSelectedFeature,
                veGlobalState.hasCustomItemsState(),
                veGlobalState.avatarFlow,
            ) { feature, hasCustomItems, hasAvatars ->
                (feature == ZmVideoEffectsFeature.VirtualBackground && hasCustomItems) ||
                    (feature == ZmVideoEffectsFeature.Avatar && hasAvatars)
            }.collect { mutableHeaderVisible.value = it }
        }
    }

    fun selectFeature(feature: ZmVideoEffectsFeature) {
        // Every tab switch turns editing off first, so the newly selected tab never opens already
        // in edit mode.
        veGlobalState.editingState().value = false
        mutableSelectedFeature.value = feature
        // Keeps the current camera id; only the title follows the new feature.
        refreshPreview(mutablePreviewState.value.cameraId)
    }

    fun onSwitchEditMode() {
        veGlobalState.editingState().value = !veGlobalState.editingState().value
    }

    fun switchPreview() {
        refreshPreview(utils.nextCameraId())
    }

    fun openSettings() {
        // The dialog shows the mirror value as veSource holds it when the dialog opens.
        mutableSettingStates.value = mapOf(VideoEffectsSetting.MirrorMyVideo to veSource.isMirrorMyVideo())
        mutableSettingDialogVisible.value = true
    }

    fun closeSettingDialog() {
        mutableSettingDialogVisible.value = false
    }

    fun toggleSetting(setting: VideoEffectsSetting) {
        when (setting) {
            VideoEffectsSetting.MirrorMyVideo -> veSource.setMirrorMyVideo(!veSource.isMirrorMyVideo())
        }
        // The flag is read back from veSource after the set rather than negated locally, so the
        // map shows what veSource now holds.
        mutableSettingStates.value = mapOf(VideoEffectsSetting.MirrorMyVideo to veSource.isMirrorMyVideo())
    }

    private fun refreshPreview(cameraId: String) {
        // With one camera canSwitch is false (1 >= 2 fails); with two or more it is true. canClose
        // is true in every case.
        mutablePreviewState.value = VideoEffectsHomePageState(
            title = appCtx.getString(mutableSelectedFeature.value.resId),
            cameraId = cameraId,
            canClose = true,
            canSwitch = utils.cameraCount() >= 2,
        )
    }
}
