/*
 * Renders a virtual-background picker page: a row of action buttons above an adaptive grid of
 * background thumbnails. Both parts read flows on the controller with collectAsStateWithLifecycle,
 * and clicks call back into the controller, so the page redraws whenever the controller publishes
 * new state or items. Activity and permission results go to the controller first and reach the
 * base page only when the controller does not consume them. Event collection starts from the
 * constructor and runs in the attached activity's lifecycleScope.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.proguard.PageHost
import us.zoom.proguard.VirtualBackgroundItemData
import us.zoom.videomeetings.R

/**
 * controller and host are internal rather than private, so code elsewhere in the module can reach
 * them, including the closure objects that are handed this page.
 */
class ZmVirtualBackgroundPage(
    internal val controller: ZmVirtualBackgroundPageController,
    internal val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmVirtualBackgroundPage"
        /**
         * The fully qualified JVM name is computed once and returned by getClassName.
         */
        private val className = ZmVirtualBackgroundPage::class.java.name

        fun getClassName() = className
    }

    @Composable
    private fun TopButtons() {
        // Lifecycle-aware collection stops reading the flow while the lifecycle is below STARTED
        // and resumes on return.
        val uiState by controller.uiState.collectAsStateWithLifecycle()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            // One colour set built from the Prism theme is shared by every button in the row, so
            // they always look the same.
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = LocalZMPrismColors.current.buttonFill,
                contentColor = LocalZMPrismColors.current.buttonText,
                disabledContainerColor = LocalZMPrismColors.current.buttonDisabledFill,
                disabledContentColor = LocalZMPrismColors.current.buttonDisabledText,
            )
            // Every visible button has weight 1f, so the visible ones split the width evenly:
            // halves with two buttons, thirds with three. The spacer sits inside the if, so the
            // gap exists only when the none button does.
            if (uiState.isNoneItemVisible()) {
                ZmBasicButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.zm_lbl_virtual_background_none_item_262452),
                    size = ButtonSize.Medium,
                    onClick = { controller.onNoneClicked() },
                    iconEnd = {
                        Icon(
                            painter = painterResource(id = R.drawable.fmt_crop_black_none),
                            contentDescription = null,
                        )
                    },
                    customButtonColors = buttonColors,
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            ZmBasicButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.zm_lbl_virtual_background_blur_item_262452),
                size = ButtonSize.Medium,
                onClick = { controller.onBlurClicked() },
                iconEnd = {
                    Icon(
                        painter = painterResource(id = R.drawable.fmt_blure),
                        contentDescription = null,
                    )
                },
                customButtonColors = buttonColors,
            )
            // This spacer is emitted even when the add button is hidden, so a 4.dp gap then trails
            // the blur button.
            Spacer(modifier = Modifier.width(4.dp))
            if (uiState.isAddItemVisible()) {
                ZmBasicButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.zm_lbl_virtual_background_add_item_327545),
                    size = ButtonSize.Medium,
                    onClick = { controller.onAddClicked(host.getAttachedActivity()) },
                    iconEnd = {
                        Icon(
                            painter = painterResource(id = R.drawable.fmt_add_plus),
                            contentDescription = null,
                        )
                    },
                    customButtonColors = buttonColors,
                )
            }
        }
    }

    @Composable
    private fun ItemGrid() {
        val itemsState = controller.items.collectAsStateWithLifecycle()
        // remember keeps the scroll position across recompositions, but not across a configuration
        // change, since it is not rememberSaveable.
        val gridState = remember { LazyGridState() }
        val itemWidth = 107.dp
        // Adaptive fits as many columns of at least 107.dp as possible and shares out the leftover
        // width. For example, 360.dp minus 4.dp of padding leaves 356.dp, which gives 3 columns of
        // about 118.7.dp.
        val gridColumnSize = GridCells.Adaptive(itemWidth)
        LazyVerticalGrid(
            columns = gridColumnSize,
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(2.dp),
            content = ZmVirtualBackgroundPageItemGridClosure(itemsState, this, itemWidth.value)
        )
    }

    /**
     * An internal wrapper that lets code outside this class reach the base page's runWhenStarted.
     */
    internal fun runAction(block: () -> Unit) = runWhenStarted(block)

    private fun registerEvents() {
        val activity = host.getAttachedActivity()
        // The coroutine is scoped to the activity, not to this page, so it keeps running until the
        // activity's lifecycleScope is cancelled on destroy.
        activity.lifecycleScope.launch(block = ZmVirtualBackgroundPageRegisterEventsClosure(activity, this))
    }

    @Composable
    internal fun VirtualBackgroundItem(
        size: Dp,
        item: VirtualBackgroundItemData,
        onItemClick: (VirtualBackgroundItemData) -> Unit
    ) {
        // Toggling editMode flips every item at once between tap-to-select and delete-button
        // behaviour.
        val isEditMode by controller.veGlobalState.editMode()
            .collectAsStateWithLifecycle()
        // Unselected items still draw the border, but transparent.
        val selectedBorder = if (item.isSelected()) {
            LocalZMPrismColors.current.selectionBorder
        } else {
            Color.Transparent
        }

        // Padding is applied after size, so the visible tile is 4.dp smaller than size; 107.dp
        // gives 103.dp. clip and border use the same rounded shape, so the border follows the
        // corners.
        val itemModifier = Modifier
            .size(size)
            .padding(2.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(2.dp, color = selectedBorder, RoundedCornerShape(4.dp))
        Box(modifier = itemModifier) {
            // Items are only selectable outside of edit mode
            val backgroundModifier = Modifier
                .fillMaxSize()
                .then(
                    if (!isEditMode) {
                        // A tap forwards the item to onItemClick; in edit mode the tile has no
                        // click handler at all.
                        Modifier.clickable(
                            onClick = ZmVirtualBackgroundPageVirtualBackgroundItemClosure1x1(onItemClick, item)
                        )
                    } else {
                        Modifier
                    }
                )
            // Crop fills the whole tile and trims whatever overflows, whatever the image's aspect
            // ratio.
            AsyncImage(
                item.imageModel(),
                contentDescription = item.description(),
                modifier = backgroundModifier,
                contentScale = ContentScale.Crop
            )
            // Deletion calls the controller directly instead of going through onItemClick, and it
            // is offered only for removable items while in edit mode.
            if (isEditMode && item.isRemovable()) {
                IconButton(
                    onClick = {
                        controller.onDeleteItem(item)
                    },
                    modifier = Modifier
                        .padding(5.dp)
                        .size(27.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.zm_virtual_bg_delete_icon_dark),
                        contentDescription = null,
                    )
                }
            }
        }
    }

    @Composable
    override fun MainPage() {
        // The base page's content is composed first, then this page's column.
        super.MainPage()
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TopButtons()
            Spacer(modifier = Modifier.height(2.dp))
            ItemGrid()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The controller returns true when it consumed the result; only unconsumed results fall
        // through to the base page.
        if (!controller.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // This follows the same rule as activity results: the controller sees each permission
        // result first.
        if (!controller.handlePermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    init {
        // Init runs after the primary-constructor properties are assigned, so host and controller
        // are already available to registerEvents.
        registerEvents()
    }
}
