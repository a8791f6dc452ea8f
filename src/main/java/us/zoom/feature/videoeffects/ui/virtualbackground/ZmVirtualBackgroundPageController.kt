/*
 * Drives the virtual background page. Blur, none, item, add and delete actions go to the
 * repository as a (type, id) selection or an item change, and refreshItems then rebuilds the items
 * flow from the repository. UI state is built on load from source flags. The global editing and
 * custom-items flags are reset on activate and updated after deletions and additions. Adding
 * images takes two steps: onAddClicked checks storage permission and opens the picker with a
 * shared request code, and handleActivityResult and handlePermissionResult accept only callbacks
 * carrying that code.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.AvatarSource
import us.zoom.proguard.Logger
import us.zoom.proguard.PhotoPickerUtils
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.VeGlobalState
import us.zoom.proguard.VeSource
import us.zoom.proguard.VeUtils
import us.zoom.proguard.VirtualBackgroundConstants
import us.zoom.proguard.VirtualBackgroundItem
import us.zoom.proguard.VirtualBackgroundRepository
import us.zoom.proguard.VirtualBackgroundUiState
import us.zoom.proguard.VirtualBackgroundUseCase
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

/**
 * Page controller for the virtual background page.
 */
class ZmVirtualBackgroundPageController(
    val veGlobalState: VeGlobalState,
    private val veSource: VeSource,
    private val avatarSource: AvatarSource,
    private val vbUseCase: VirtualBackgroundUseCase,
    private val vbRepo: VirtualBackgroundRepository,
    private val utils: VeUtils,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmVirtualBackgroundPageController"

        // Selection type of a custom background item
        private const val DEFAULT_STATE = 1
    }

    /**
     * Holds the default VirtualBackgroundUiState until onLoad replaces it as a whole.
     */
    private val _uiState: MutableStateFlow<VirtualBackgroundUiState> = MutableStateFlow(VirtualBackgroundUiState())
    val uiState: StateFlow<VirtualBackgroundUiState> = _uiState

    private val _items: MutableStateFlow<List<VirtualBackgroundItem>> =
        MutableStateFlow(listOf())
    val items: StateFlow<List<VirtualBackgroundItem>> = _items

    /**
     * Has no replay, so an event emitted while nothing collects events is dropped.
     */
    private val _events: MutableSharedFlow<VirtualBackgroundEvent> = MutableSharedFlow()
    val events: SharedFlow<VirtualBackgroundEvent> = _events

    /**
     * Runs at construction, before onLoad, so the repository is ready when refreshItems first
     * reads it.
     */
    init {
        vbRepo.initialize()
    }

    /**
     * An item is marked selected only when the selection type equals DEFAULT_STATE and its id
     * matches. For example, selection (1, "a") selects item "a", while (0, "") selects none. Flags
     * are set on the repository's own items before a copy is published.
     */
    private fun refreshItems() {
        val (type, id) = vbRepo.getSelection()
        val items = vbRepo.getItems()
        for (item in items) {
            item.setSelected(type == DEFAULT_STATE && id == item.getId())
            item.setDeletable(vbRepo.canDeleteItem(item))
        }
        // Copies are published so the flow never holds the repository's instances, which the next
        // refresh changes in place. StateFlow skips a value equal to its current one.
        _items.value = vbRepo.getItems().deepCopy()
    }

    /**
     * Copies one level only: each item through its copy(), collected into a new list.
     */
    private fun List<VirtualBackgroundItem>.deepCopy(): List<VirtualBackgroundItem> {
        val copy = mutableListOf<VirtualBackgroundItem>()
        forEach {
            copy.add(it.copy())
        }
        return copy
    }

    /**
     * None is hidden when the source forces a virtual background. Add needs both the image/video
     * capability and the user-add permission.
     */
    private fun buildUiState(): VirtualBackgroundUiState {
        return VirtualBackgroundUiState(
            showNoneButton = !veSource.isForceEnableVB(),
            showAddButton = veSource.canAddVBImageVideo() && veSource.isAllowUserAddVBItems(),
        )
    }

    fun onBlurClicked() {
        Logger.debug(TAG, "onClickBtnBlur called")
        // With an avatar applied, the selection is left unchanged and only a toast is shown.
        if (avatarSource.isAvatarApplied()) {
            ToastUtils.show(
                context.getString(R.string.zm_video_effects_toast_blur_unavailable_with_avatars_210764),
                1
            )
        } else {
            // Non-item selections carry an empty id, and type 2 never equals DEFAULT_STATE, so
            // refreshItems marks no item selected.
            vbRepo.select(id = "", type = 2)
            refreshItems()
        }
    }

    fun onNoneClicked() {
        Logger.debug(TAG, "onClickBtnNone called")
        vbRepo.select(id = "", type = 0)
        refreshItems()
    }

    fun onItemClicked(item: VirtualBackgroundItem) {
        Logger.debug(TAG, "onClickItem called, item=$item")
        vbRepo.select(id = item.getId(), type = 1)
        refreshItems()
    }

    fun onDeleteItem(item: VirtualBackgroundItem) {
        Logger.debug(TAG, "onDeleteItem called, item=$item")
        // Moving the selection off the item first keeps it from naming a deleted id.
        if (item.isSelected()) {
            vbRepo.select(id = "", type = 2)
        }
        vbRepo.deleteItem(item)
        // Once no custom item remains, both global flags are cleared, which also leaves edit mode.
        if (!vbRepo.hasCustomItems()) {
            veGlobalState.hasCustomItemsState().value = false
            veGlobalState.editingState().value = false
        }
        refreshItems()
    }

    override val context: Context get() {
        return appCtx
    }

    /**
     * Each activation leaves edit mode and resyncs the custom-items flag from the repository.
     */
    override fun onActivate() {
        super.onActivate()
        veGlobalState.editingState().value = false
        veGlobalState.hasCustomItemsState().value = vbRepo.hasCustomItems()
    }

    /**
     * Items and UI state are first built here, after init has initialized the repository.
     */
    override fun onLoad() {
        super.onLoad()
        refreshItems()
        _uiState.value = buildUiState()
    }

    fun onAddClicked(activity: Activity) {
        Logger.debug(TAG, "onClickBtnAdd called")
        // Callers that are not a ZMActivity get no effect.
        if (activity is ZMActivity) {
            // When this check returns false, no picker opens. handlePermissionResult accepts only
            // this same request code.
            if (ZmPermissionUIUtils.checkStoragePermission(
                    activity,
                    VirtualBackgroundConstants.chooseImageRequestCode(),
                    ZmPermissionUIUtils.StorageType.READ
                )
            ) {
                try {
                    PhotoPickerUtils.choosePhoto(
                        activity,
                        R.string.zm_select_a_image,
                        VirtualBackgroundConstants.chooseImageRequestCode()
                    )
                } catch (e: ActivityNotFoundException) {
                    // Failures to open the picker are only logged, and the page stays as it was.
                    Logger.error(TAG, e, "onClickAddBtn, choosePhoto failed, no system photo picker")
                } catch (e: Exception) {
                    Logger.error(TAG, e, "onClickAddBtn, choosePhoto failed")
                }
            }
        }
    }

    fun canDeleteItem(item: VirtualBackgroundItem): Boolean {
        Logger.debug(TAG, "canDeleteItem called, item=$item")
        return vbRepo.canDeleteItem(item)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        Logger.debug(
            TAG,
            "handleActivityResult called, requestCode=$requestCode, resultCode=$resultCode"
        )
        // Returning false lets the caller pass unrelated codes or cancelled picks to other
        // handlers.
        if (requestCode != VirtualBackgroundConstants.chooseImageRequestCode() || resultCode != Activity.RESULT_OK) {
            Logger.warn(
                TAG,
                "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK"
            )
            return false
        }

        val paths = mutableListOf<String>()
        // A multi-select result comes in clipData and a single pick in data. Null data leaves
        // paths empty, yet addItems still runs and true is returned.
        val clipData = data?.clipData
        if (clipData != null) {
            val size = clipData.itemCount
            // With itemCount 0, the range 0..-1 is empty.
            for (i in 0..size - 1) {
                clipData.getItemAt(i)?.uri?.toString()?.let {
                    paths.add(it)
                }
            }
        } else {
            data?.data?.toString()?.let {
                paths.add(it)
            }
        }
        vbUseCase.addItems(paths)
        // Synced after adding so the global flag reflects whatever the use case stored.
        veGlobalState.hasCustomItemsState().value = vbRepo.hasCustomItems()
        refreshItems()
        return true
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        Logger.debug(TAG, "handleRequestPermissionResult called, requestCode=$requestCode")
        if (requestCode != VirtualBackgroundConstants.chooseImageRequestCode()) {
            return false
        }

        // Stops at the first granted READ_EXTERNAL_STORAGE entry. getOrNull treats a missing grant
        // result, when grantResults is shorter than permissions, as not granted.
        for (index in permissions.indices) {
            if (permissions[index] == Manifest.permission.READ_EXTERNAL_STORAGE &&
                grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            ) {
                // emit suspends, so it is launched in viewScope and the method returns true
                // without waiting.
                viewScope.launch {
                    _events.emit(VirtualBackgroundEvent.PermissionGranted)
                }
                return true
            }
        }
        // Reached when the code matches but read storage was not granted.
        return false
    }
}
