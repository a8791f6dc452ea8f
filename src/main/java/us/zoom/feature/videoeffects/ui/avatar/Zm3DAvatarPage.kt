/*
 * Shows a picker for 3D avatars: a row of top buttons above an adaptive grid of avatar tiles, all
 * driven by flows from Zm3DAvatarPageController and collected with collectAsStateWithLifecycle.
 * Taps on buttons, tiles and delete icons go to the controller, while the page's internal
 * functions launch the avatar creation or edit activity and show a long-press action sheet.
 * Results from those activities come back through onActivityResult, which routes each known
 * request code to a controller callback only on RESULT_OK. Event registration starts in init on
 * the host activity's lifecycleScope, so the host must already have an attached activity when the
 * page is built.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.widgets.button.ZMPrismButton
import us.zoom.prism.compose.widgets.button.ZMPrismButtonType
import us.zoom.proguard.ActionSheetItem
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.Logger
import us.zoom.proguard.PageHost
import us.zoom.proguard.VerticalSpacer
import us.zoom.proguard.VideoEffectsRequestCodes
import us.zoom.uinova.compose.BaseActionSheet
import us.zoom.videomeetings.R

/**
 * The controller is internal, not private, so the companion's controller(page) accessor and other
 * classes in this module can reach it. The host supplies the activity used for launching screens
 * and for the coroutine scope.
 */
class Zm3DAvatarPage(
    internal val controller: Zm3DAvatarPageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    /**
     * Static bridges let helper classes such as ItemGridBuilder and the click actions reach this
     * page's private and internal members. They forward calls and add no logic of their own.
     */
    companion object {
        private const val TAG = "Zm3DAvatarPage"

        /**
         * Returns the fully qualified class name, unlike TAG, which is the short name used only
         * for log lines.
         */
        fun getTag(): String {
            return Zm3DAvatarPage::class.java.name
        }

        internal fun controller(page: Zm3DAvatarPage) = page.controller

        /**
         * Reading State.value during composition subscribes the caller, so the grid recomposes
         * whenever the list flow emits.
         */
        internal fun getItemList(state: State<List<AvatarItem>>) = state.value

        internal fun runFunctionOf(page: Zm3DAvatarPage, block: () -> Unit) = page.runWhenStarted(block)

        internal fun showLongClickSheetOf(page: Zm3DAvatarPage, item: AvatarItem) = page.showLongClickSheet(item)

        // Called from the grid's item closure, which runs in compiled form (explicit composer).
        internal fun renderAvatarItemOf(
            page: Zm3DAvatarPage,
            size: Float,
            item: AvatarItem,
            onItemClick: (AvatarItem) -> Unit,
            onItemLongClick: (AvatarItem) -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            (page.avatarItem as ComposableLambda).invoke(size.dp, item, onItemClick, onItemLongClick, composer, changed)
        }
    }

    /**
     * Wraps renderAvatarItem in a composable lambda property so renderAvatarItemOf can cast it to
     * ComposableLambda and invoke it with an explicit composer and change flags. If the runtime
     * object were not a ComposableLambda, that cast would throw.
     */
    private val avatarItem: @Composable (Dp, AvatarItem, (AvatarItem) -> Unit, (AvatarItem) -> Unit) -> Unit =
        { size, item, onItemClick, onItemLongClick -> renderAvatarItem(size, item, onItemClick, onItemLongClick) }

    /**
     * Runs at construction time, so host.attachedActivity is read before any composition happens.
     */
    init {
        registerEvents()
    }

    @Composable
    private fun renderTopButtons() {
        // Collection pauses while the lifecycle is below STARTED, and each new uiState recomposes
        // the whole button row.
        val uiState by controller.uiState.collectAsStateWithLifecycle()

        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // All buttons in the row share one colour set built from the current Prism theme, so
            // enabled and disabled states look the same across buttons.
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = LocalZMPrismColors.current.buttonContainer,
                contentColor = LocalZMPrismColors.current.buttonContent,
                disabledContainerColor = LocalZMPrismColors.current.buttonContainerDisabled,
                disabledContentColor = LocalZMPrismColors.current.buttonContentDisabled,
            )

            // The Add button branch sits inside this check, so when showNoneButton is false the
            // row is empty whatever showAddButton says.
            if (uiState.showNoneButton) {
                val noneItemText = stringResource(R.string.zm_lbl_virtual_background_none_item_262452)

                // Every button uses weight(1f): one button fills the row, and two buttons split it
                // evenly, minus the 4dp spacer.
                ZMPrismButton(
                    modifier = Modifier.weight(1f),
                    type = ZMPrismButtonType.Normal,
                    text = noneItemText,
                    onClick = {
                        controller.onClickNone()
                    },
                    icon = {
                        Icon(Icons.Default.Clear, contentDescription = null)
                    },
                    colors = buttonColors,
                )

                // The spacer is drawn whenever the None button is, even if no Add button follows
                // it.
                HorizontalSpacer(dpValue = 4, modifier = Modifier)

                if (uiState.showAddButton) {
                    // The downloading flow is collected only while this branch is in the
                    // composition.
                    val isDownloading by controller.downloading.collectAsStateWithLifecycle()
                    if (isDownloading) {
                        // While downloading, a disabled, text-less button with a 16dp spinner
                        // takes the Add button's place and keeps the same weight, so the row
                        // layout does not shift.
                        ZMPrismButton(
                            modifier = Modifier.weight(1f),
                            enabled = false,
                            type = ZMPrismButtonType.Normal,
                            text = "",
                            onClick = Zm3DAvatarPageTopButtonsClosure1x2,
                            icon = {
                                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                            },
                            colors = buttonColors,
                        )
                    } else {
                        val addItemText = stringResource(R.string.zm_lbl_virtual_background_add_item_327545)

                        ZMPrismButton(
                            modifier = Modifier.weight(1f),
                            type = ZMPrismButtonType.Normal,
                            text = addItemText,
                            onClick = {
                                controller.onClickAdd()
                            },
                            icon = {
                                Icon(Icons.Default.Add, contentDescription = null)
                            },
                            colors = buttonColors,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun renderItemGrid() {
        // Each emission of the controller's list recomposes the grid content through this State
        // object.
        val itemListState = controller.itemList.collectAsStateWithLifecycle()
        // remember keeps the scroll position across recompositions of this function, but not
        // across recreation of the composition.
        val gridState = remember {
            LazyGridState()
        }
        // This is the minimum column width for GridCells.Adaptive. For example, on a 360dp grid
        // the 2dp content padding leaves 356dp, and 356/107 gives 3 columns of about 118.7dp each.
        // Tiles are still sized to 107dp, because the same value is passed to the builder.
        val cellSize = 107.dp

        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = cellSize),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(2.dp),
            content = ItemGridBuilder(itemListState, this, cellSize.value),
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    internal fun renderAvatarItem(
        size: Dp,
        item: AvatarItem,
        onItemClick: (AvatarItem) -> Unit,
        onItemLongClick: (AvatarItem) -> Unit
    ) {
        // Edit mode comes from the video-effects global state, not from this page's uiState, so
        // other screens sharing that state can switch it.
        val isEditMode by controller.getVeGlobalState().editMode().collectAsStateWithLifecycle()
        // Unselected tiles get a transparent border rather than none, so selecting a tile changes
        // only the colour and never the layout.
        val selectedBorder = Modifier.border(
            width = 2.dp,
            color = if (item.isSelected)
                LocalZMPrismColors.current.accent
            else
                Color.Transparent,
            shape = RoundedCornerShape(4.dp),
        )

        // Modifier order matters here. The size is set first and then padded by 2dp, so a 107dp
        // tile shows 103dp of content. Clipping comes before the gradient so the background has
        // rounded corners, and the selection border is drawn last, on top.
        Box(
            modifier = Modifier
                .size(size)
                .padding(2.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    Brush.linearGradient(
                        0f to Color(0xFF848495),
                        1f to Color(0xFF404048),
                        start = Offset.Zero,
                        end = Offset.Infinite,
                    )
                )
                .then(selectedBorder)
        ) {
            // Clicks are disabled in edit mode and while the item is still loading
            AsyncImage(
                model = item.imageModel,
                contentDescription = item.name,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (item.isLoading) 0.5f else 1f)
                    .then(
                        if (!isEditMode && !item.isLoading)
                            Modifier.combinedClickable(
                                onLongClick = AvatarItemLongClickAction(onItemLongClick, item),
                                onClick = AvatarItemClickAction(onItemClick, item),
                            )
                        else
                            Modifier
                    ),
                contentScale = ContentScale.Crop,
            )

            // The delete icon shows only in edit mode and only for deletable items. It calls the
            // controller directly, with no confirmation step on this page.
            if (isEditMode && item.isDeletable) {
                IconButton(
                    onClick = {
                        controller.onDeleteItem(item)
                    },
                    modifier = Modifier
                        .padding(5.dp)
                        .size(27.dp),
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }

            // The spinner is half the tile size, so a 107dp tile gets a 53.5dp spinner centred
            // over the half-transparent image.
            if (item.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(size / 2)
                        .align(Alignment.Center),
                    color = LocalZMPrismColors.current.progressIndicator,
                    strokeWidth = 5.dp,
                )
            }

            // Star badge strip along the bottom edge
            if (item.showStar) {
                // The strip spans the tile's width and takes its height from the 16dp icon. Its
                // bottom corners use the tile's 4dp radius so it matches the clipped edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            Color(0xE6222222),
                            RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp),
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ve_star),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.Center),
                    )
                }
            }
        }
    }

    @Composable
    override fun renderMainPage() {
        // The base page renders first, then this page's column is laid out after it.
        super.renderMainPage()

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The buttons take their natural height, and the grid below them fills the remaining
            // space through fillMaxSize.
            renderTopButtons()

            VerticalSpacer(dpValue = 2, modifier = Modifier)

            renderItemGrid()
        }
    }

    /**
     * For the three known request codes, only RESULT_OK reaches the controller, and the returned
     * intent is not read. Cancelled or failed results are dropped silently. Any other request code
     * is passed to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            VideoEffectsRequestCodes.createAvatarRequestCode() -> {
                if (resultCode == Activity.RESULT_OK) {
                    controller.onCreateAvatarDone()
                }
            }
            VideoEffectsRequestCodes.editAvatarRequestCode() -> {
                if (resultCode == Activity.RESULT_OK) {
                    controller.onEditAvatarDone()
                }
            }
            VideoEffectsRequestCodes.styleAvatarRequestCode() -> {
                if (resultCode == Activity.RESULT_OK) {
                    controller.onStyleAvatarDone()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /**
     * A separate page that renders the long-press action sheet from its own ActionSheetController
     * state. It is built fresh for each long press by showLongClickSheet.
     */
    class LongClickBottomSheetPage(
        private val controller: Zm3DAvatarPageController.ActionSheetController,
        private val host: PageHost,
        private val parent: ZmAbsComposePage?
    ) : ZmAbsComposePage(controller, host, parent) {

        @Composable
        override fun renderMainPage() {
            super.renderMainPage()

            val sheetState by controller.state.collectAsStateWithLifecycle()

            BaseActionSheet(
                actions = sheetState.actions.map {
                    ActionSheetItem(
                        stringResource(it.labelRes()),
                        if (it is AvatarAction.Colored) LocalZMPrismColors.current.highlightedActionText else null,
                        null,
                        null,
                    )
                },
                onDismiss = {
                    controller.dismissActionSheet()
                },
                onItemClick = { index, _ ->
                    controller.onClickAction(sheetState.sheetItem, sheetState.actions[index])
                },
            )
        }
    }

    /**
     * Does nothing when the service API or its activity class is null. Type and index are set to
     * -1 and the manual flag to true, which separates a new avatar from an edit. Launch failures
     * are logged and swallowed, and the result returns under createAvatarRequestCode.
     */
    internal fun launchCreateAvatarActivity() {
        val activity = host.attachedActivity

        val clazz = ZmVideoEffectsServiceImpl.getInstance().api?.createAvatarActivityClass
        if (clazz != null) {
            try {
                val intent = Intent(activity, clazz).apply {
                    putExtra("extra_edit_avatar_type", -1)
                    putExtra("extra_edit_avatar_index", -1)
                    putExtra("extra_create_avatar_manually", true)
                }
                ActivityLauncher.startActivityForResult(
                    activity,
                    intent,
                    VideoEffectsRequestCodes.createAvatarRequestCode()
                )
            } catch (e: Exception) {
                Logger.e(TAG, "launch CreateCustomized3DAvatarActivity: $e")
            }
        }
    }

    /**
     * Uses the same activity class as creation but passes the real type and index and no manual
     * flag. The result comes back under editAvatarRequestCode, which calls onEditAvatarDone on
     * success.
     */
    internal fun launchEditAvatar(type: Int, index: Int) {
        val activity = host.attachedActivity

        val clazz = ZmVideoEffectsServiceImpl.getInstance().api?.createAvatarActivityClass
        if (clazz != null) {
            try {
                val intent = Intent(activity, clazz).apply {
                    putExtra("extra_edit_avatar_type", type)
                    putExtra("extra_edit_avatar_index", index)
                }
                ActivityLauncher.startActivityForResult(
                    activity,
                    intent,
                    VideoEffectsRequestCodes.editAvatarRequestCode()
                )
            } catch (e: Exception) {
                Logger.e(TAG, "launch CreateCustomized3DAvatarActivity: $e")
            }
        }
    }

    /**
     * Each long press creates a new sheet controller and a parentless sheet page, then hands both
     * the item and the page to that controller to display.
     */
    internal fun showLongClickSheet(item: AvatarItem) {
        val actionSheetController = controller.createActionSheetController()
        val actionSheetPage = LongClickBottomSheetPage(
            actionSheetController,
            host,
            null
        )
        actionSheetController.showActionSheet(item, actionSheetPage)
    }

    /**
     * The coroutine is tied to the activity's lifecycleScope, so it is cancelled when the activity
     * is destroyed, not when this page goes away. Each page instance launches its own coroutine.
     */
    private fun registerEvents() {
        val activity = host.attachedActivity

        activity.lifecycleScope.launch(block = RegisterEventsCoroutine(this))
    }
}
