/*
 * Drives the 3D avatar page. It keeps the avatar list, the page state and the download flag in
 * flows that the UI collects, and it turns clicks into repository calls. Clicks that need data not
 * yet on the device start a download and park the item in pendingDownloadItem or pendingEditItem.
 * The matching VE callback later saves the selection or fires the edit event, then clears that
 * slot. Most item-changing paths end in refreshItems, which recomputes per-item flags and
 * publishes copies. The nested ActionSheetController sends bottom-sheet actions back into this
 * controller.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.feature.videoeffects.ui.avatar.create.ZmCreateAvatarPage
import us.zoom.proguard.ActionSheetState
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.AvatarRepo
import us.zoom.proguard.AvatarUiState
import us.zoom.proguard.AvatarUseCase
import us.zoom.proguard.CustomAvatarRepo
import us.zoom.proguard.CustomAvatarUseCase
import us.zoom.proguard.Logger
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.VeCallbackListener
import us.zoom.proguard.VeCallbackSource
import us.zoom.proguard.VeEffectEvent
import us.zoom.proguard.VeGlobalState
import us.zoom.proguard.VeSource
import us.zoom.proguard.VeTrackSource
import us.zoom.proguard.VeUtils
import us.zoom.videomeetings.R

class Zm3DAvatarPageController(
    private val veGlobalState: VeGlobalState,
    private val veSource: VeSource,
    private val veTrackSource: VeTrackSource,
    private val cusAvatarUseCase: CustomAvatarUseCase,
    private val cusAvatarRepo: CustomAvatarRepo,
    private val avatarUseCase: AvatarUseCase,
    private val avatarRepo: AvatarRepo,
    private val callbackDataSource: VeCallbackSource,
    private val eventBus: ZmVEEventBus,
    private val utils: VeUtils,
    private val appCtx: Context,
): ZmAbsComposePageController(), VeCallbackListener {

    companion object {
        private const val TAG = "Zm3DAvatarPageController"
    }

    /**
     * Holds the default AvatarUiState until onLoad replaces it with a ready state; the item list
     * stays empty until the first refreshItems.
     */
    private val mutableUiState = MutableStateFlow(AvatarUiState())
    private val mutableItemList = MutableStateFlow<List<AvatarItem>>(emptyList())

    /**
     * Created with no replay and no extra buffer, so emit suspends until collectors take the
     * event, and events emitted while nothing collects are dropped; emits therefore run inside
     * viewScope.
     */
    private val mutableEvents = MutableSharedFlow<AvatarEvent>()

    /**
     * Tracks only one item waiting for its download before being saved as the selection, so a
     * second click on another undownloaded item replaces the first.
     */
    private var pendingDownloadItem: AvatarItem? = null
    /**
     * Item waiting for all its custom elements before the edit event can fire; it is cleared only
     * when the all-elements callback reports a matching type and index.
     */
    private var pendingEditItem: AvatarItem? = null
    /**
     * Set after onClickAdd starts an element download and re-read from cusAvatarRepo when the
     * default-component callback arrives.
     */
    private val mutableDownloading = MutableStateFlow(false)

    val uiState: StateFlow<AvatarUiState> = mutableUiState
    val itemList: StateFlow<List<AvatarItem>> = mutableItemList

    val events: SharedFlow<AvatarEvent> = mutableEvents
    val downloading: StateFlow<Boolean> = mutableDownloading

    /**
     * Repository data is loaded once at construction; ApplyAction and the done handlers reload it
     * after changes.
     */
    init {
        avatarRepo.load()
    }

    /**
     * Backs the action sheet for one avatar item. showActionSheet fills state and opens the sheet
     * through the parent's global bottom-sheet flow, and onClickAction dispatches to the parent
     * and then closes the sheet.
     */
    class ActionSheetController(
        private val avatarController: Zm3DAvatarPageController,
        private val appCtx: Context,
    ) : ZmAbsComposePageController() {

        override val context: Context get() = appCtx

        private val mutableState = MutableStateFlow(ActionSheetState())
        val state: StateFlow<ActionSheetState> = mutableState

        fun showActionSheet(item: AvatarItem, bottomSheet: ZmAbsComposePage) {
            Logger.log(TAG, "showActionSheet called, item=$item")
            // Non-actionable items open nothing; actionable ones always get apply, edit and
            // delete, in that order.
            if (item.isActionable()) {
                mutableState.value = ActionSheetState(
                    item = item,
                    actions = buildList {
                        add(AvatarAction.ApplyAction)
                        add(AvatarAction.EditAction)
                        add(AvatarAction.DeleteAction)
                    }
                )
                // Writes back withPage applied to the current flow value, so the page is set on
                // the latest bottom-sheet state; dismissActionSheet does the same with null.
                avatarController.veGlobalState.bottomSheetFlow.value =
                    avatarController.veGlobalState.bottomSheetFlow.value.withPage(bottomSheet)
            }
        }

        fun dismissActionSheet() {
            Logger.log(TAG, "dismissActionSheet called")
            avatarController.veGlobalState.bottomSheetFlow.value =
                avatarController.veGlobalState.bottomSheetFlow.value.withPage(null)
        }

        fun onClickAction(item: AvatarItem, action: AvatarAction) {
            Logger.log(TAG, "onClickAction called, item=$item, action=$action")
            when (action) {
                is AvatarAction.EditAction -> {
                    // When data must be downloaded first, the download starts only if canEdit
                    // allows it, and the item is parked so the all-elements callback fires the
                    // edit later. Otherwise the edit event goes out at once.
                    if (avatarController.cusAvatarRepo.needsDownload(item)) {
                        if (avatarController.cusAvatarRepo.canEdit(item)) {
                            avatarController.setPendingEditItem(item)
                            avatarController.avatarRepo.startDownload(item)
                        }
                        avatarController.refreshItems()
                    } else {
                        avatarController.requestEditAvatar(item)
                    }
                }
                is AvatarAction.DeleteAction -> {
                    avatarController.onDeleteItem(item)
                }
                is AvatarAction.ApplyAction -> {
                    // onClickItem selects the item or starts its download and refreshes once; the
                    // reload and second refresh then make the list reflect the repository after
                    // the change.
                    avatarController.onClickItem(item)
                    avatarController.avatarRepo.load()
                    avatarController.refreshItems()
                }
            }
            // Runs after every action, including an edit that canEdit refused.
            dismissActionSheet()
        }
    }

    fun createActionSheetController(): ActionSheetController = ActionSheetController(this, context)

    /**
     * Resets the selected flag, mirrors whether any avatars exist, then registers for VE
     * callbacks. onDeactivate unregisters before the base teardown, so callbacks only arrive while
     * the page is active.
     */
    override fun onActivate() {
        super.onActivate()

        veGlobalState.selectedAvatarFlow.value = false
        veGlobalState.avatarFlow.value = avatarRepo.hasItems()
        callbackDataSource.registerVECallback(this)
    }

    override fun onDeactivate() {
        callbackDataSource.unregisterVECallback(this)
        super.onDeactivate()
    }

    override fun onLoad() {
        super.onLoad()
        refreshItems()
        mutableUiState.value = buildUiState()
    }

    /**
     * isReady marks loading as finished; custom avatar support is read from veSource each time
     * this is built.
     */
    private fun buildUiState(): AvatarUiState = AvatarUiState(
        isReady = true,
        isCustomAvatarEnabled = veSource.isCustom3DAvatarEnabled()
    )

    fun onClickAdd() {
        Logger.log(TAG, "onClickBtnAdd called")
        // The checks run in order: the count limit first, then whether a create page must open,
        // and only then is the build-myself click tracked and elements prepared.
        if (avatarUseCase.isCountExceeded()) {
            ToastUtils.show(
                context.getString(R.string.zm_video_effects_toast_exceed_max_customized_avatar_count_371962),
                Toast.LENGTH_LONG
            )
            return
        }

        // Opens the create page through the event bus in viewScope instead of building here.
        if (utils.isCreateAvatarNeeded()) {
            eventBus.emitInScope(
                viewScope,
                VeEffectEvent.Selected(ZmCreateAvatarPage.launchArgs)
            )
            return
        }

        veTrackSource.trackClickBuildMyself()

        if (cusAvatarRepo.isElementsReady()) {
            Logger.log(TAG, "onClickBuildMyself, elements ready")
            requestBuildAvatar()
        } else {
            Logger.log(TAG, "onClickBuildMyself, download elements")
            // The downloading flag is updated only when downloadElements reports a start;
            // completion arrives in onCustom3DAvatarAllElementsInDefaultComponentDownloaded, which
            // then requests the build.
            if (cusAvatarRepo.downloadElements()) {
                mutableDownloading.value = cusAvatarRepo.isDownloading()
            }
        }
    }

    fun onClickNone() {
        Logger.log(TAG, "onClickBtnNone called")
        avatarRepo.clearSelection()
        refreshItems()
    }

    fun onDeleteItem(item: AvatarItem) {
        Logger.log(TAG, "onDeleteItem called, item=$item")
        // Clears the selection only if the deleted item is customized and currently selected. For
        // example, with current ids type 2 and index 3, a customized item with type 2 and index 3
        // clears it, while index 4 does not.
        val (currentType, currentIndex) = avatarRepo.getCurrentIds()
        if (item.isCustomized && item.type == currentType && item.index == currentIndex) {
            avatarRepo.clearSelection()
        }
        avatarRepo.removeItem(item)
        // Deleting the last item turns both global avatar flags off.
        if (!avatarRepo.hasItems()) {
            veGlobalState.avatarFlow.value = false
            veGlobalState.selectedAvatarFlow.value = false
        }
        refreshItems()
    }

    fun onClickItem(item: AvatarItem) {
        Logger.log(TAG, "onClickItem called, item=$item")
        // Ready data is saved as the selection immediately. Otherwise a download starts and the
        // item waits in pendingDownloadItem for a callback to save it.
        if (avatarRepo.isDataReady(item)) {
            val ret = avatarRepo.saveToDb(item.type, item.index)
            Logger.log(TAG, "onClickItem() data ready, save to db, ret=$ret")
        } else {
            Logger.log(TAG, "onClickItem() data not ready, go downloading")
            avatarRepo.startDownload(item)
            pendingDownloadItem = item
        }
        refreshItems()
    }

    fun canDeleteItem(item: AvatarItem): Boolean {
        Logger.log(TAG, "canDeleteItem called, item=$item")
        return avatarRepo.canDelete(item)
    }

    private fun requestBuildAvatar() {
        Logger.log(TAG, "requestBuildAvatarMyself called")
        viewScope.launch {
            mutableEvents.emit(AvatarEvent.CreateAvatarEvent)
        }
    }

    /**
     * Reloads after creation and recomputes the global flag, since the first avatar may have just
     * been made.
     */
    fun onCreateAvatarDone() {
        Logger.log(TAG, "onCreateAvatarDone called")
        avatarRepo.load()
        veGlobalState.avatarFlow.value = avatarRepo.hasItems()
        refreshItems()
    }

    fun onEditAvatarDone() {
        Logger.log(TAG, "onEditAvatarDone called")
        avatarRepo.load()
        refreshItems()
    }

    private fun requestEditAvatar(item: AvatarItem) {
        Logger.log(TAG, "requestEditAvatar called")
        viewScope.launch {
            mutableEvents.emit(AvatarEvent.EditAvatarEvent(item.type, item.index))
        }
    }

    fun onStyleAvatarDone() {
        Logger.log(TAG, "onStyleAvatarDone called")
        avatarRepo.load()
        refreshItems()
    }

    /**
     * Writes the selection, in-use, download and delete flags onto the repository items in place,
     * then publishes copies. An item is selected only when both its type and index equal the
     * current ids. Because StateFlow skips equal values, an unchanged list does not re-emit.
     */
    private fun refreshItems() {
        val (currentType, currentIndex) = avatarRepo.getCurrentIds()
        avatarRepo.getItems().forEach { item ->
            item.isSelected = item.type == currentType && item.index == currentIndex
            item.isInUse = avatarRepo.isInUse(item)
            item.isDownloaded = avatarRepo.isDownloaded(item)
            item.isDeletable = avatarRepo.canDelete(item)
        }
        mutableItemList.value = avatarRepo.getItems().map { it.copy() }
    }

    /**
     * Only callbacks with categoryId 5 are handled; others return before logging. On success the
     * item is marked downloaded and, if it matches the pending item, saved as the selection. A
     * failure leaves the pending item in place and only refreshes.
     */
    override fun onFaceMakeupDataDownloaded(result: Boolean, type: Int, index: Int, categoryId: Int) {
        if (categoryId != 5) {
            return
        }
        Logger.log(TAG, "onFaceMakeupDataDownloaded() called with: result = [$result], type = [$type], index = [$index], category = [$categoryId]")
        if (result) {
            avatarRepo.markDownloaded(type, index)
            pendingDownloadItem?.let {
                if (it.type == type && it.index == index) {
                    avatarRepo.saveToDb(type, index)
                    pendingDownloadItem = null
                }
            }
        }
        refreshItems()
    }

    /**
     * On success, a matching pending edit fires the edit event and a matching pending download is
     * saved. Both slots are checked, so one item can satisfy both. A failure keeps both slots and
     * only refreshes.
     */
    override fun onCustom3DAvatarAllElementsInAvatarDownloaded(result: Boolean, type: Int, index: Int) {
        Logger.log(TAG, "onCustom3DAvatarAllElementsInAvatarDownloaded() called with: result = [$result], type = [$type], index = [$index]")
        if (result) {
            pendingEditItem?.let {
                if (it.type == type && it.index == index) {
                    requestEditAvatar(it)
                    pendingEditItem = null
                }
            }
            pendingDownloadItem?.let {
                if (it.type == type && it.index == index) {
                    avatarRepo.saveToDb(type, index)
                    pendingDownloadItem = null
                }
            }
        }
        refreshItems()
    }

    /**
     * Success starts the build flow that onClickAdd deferred; the downloading flag is re-read
     * either way.
     */
    override fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean) {
        Logger.log(TAG, "onCustom3DAvatarAllElementsInDefaultComponentDownloaded called, result=$result")
        if (result) {
            requestBuildAvatar()
        }
        mutableDownloading.value = cusAvatarRepo.isDownloading()
    }

    /**
     * Replaces any earlier pending edit item; ActionSheetController sets it before starting a
     * download.
     */
    fun setPendingEditItem(item: AvatarItem) {
        pendingEditItem = item
    }

    fun setPendingDownloadItem(item: AvatarItem) {
        pendingDownloadItem = item
    }

    fun getPendingEditItem(): AvatarItem? = pendingEditItem

    fun getPendingDownloadItem(): AvatarItem? = pendingDownloadItem

    fun getVeGlobalState(): VeGlobalState = veGlobalState

    /**
     * The page context is the context passed in, which is also handed to each
     * ActionSheetController.
     */
    override val context: Context get() = appCtx
}
