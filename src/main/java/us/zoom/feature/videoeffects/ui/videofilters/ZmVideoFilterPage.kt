/*
 * Shows the video filters as an adaptive grid of square thumbnails fed by the controller's items
 * flow. Each cell marks the selected filter with a border and sends clicks back through the item's
 * click callback. The grid content closure draws each cell by calling renderVideoFilterItem, which
 * runs the stored videoFilterItem lambda with the composer it is given.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.proguard.PageHost
import us.zoom.proguard.VideoFilterModel

class ZmVideoFilterPage(
    internal val controller: ZmVideoFilterPageController,
    internal val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmVideoFilterPage"
    }

    /**
     * Kept as a value rather than called directly so renderVideoFilterItem can invoke it as a
     * ComposableLambda with an explicit composer and change flags.
     */
    private val videoFilterItem: @Composable (Float, VideoFilterModel, (VideoFilterModel) -> Unit) -> Unit =
        { size, item, onItemClick -> VideoFilterItem(size, item, onItemClick) }

    @Composable
    private fun ItemGrid() {
        val itemsState = controller.items.collectAsStateWithLifecycle()
        // remember keeps the scroll position across recompositions of this page, but not after the
        // page is rebuilt.
        val gridState = remember { LazyGridState() }
        val itemWidth = 107.dp
        // Adaptive packs as many 107dp columns as fit. Example: 360dp minus 4dp of content padding
        // gives floor(356 / 107) = 3 columns about 118.7dp wide, while each item stays 107dp
        // because itemWidth.value is passed as its size.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(itemWidth),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(2.dp),
            content = ZmVideoFilterPageItemGridClosure(itemsState, this, itemWidth.value)
        )
    }

    // Called from the grid's item closure, which runs in compiled form (explicit composer).
    fun renderVideoFilterItem(
        size: Float,
        item: VideoFilterModel,
        onItemClick: (VideoFilterModel) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        (videoFilterItem as ComposableLambda).invoke(size, item, onItemClick, composer, changed)
    }

    @Composable
    private fun VideoFilterItem(size: Float, item: VideoFilterModel, onItemClick: (VideoFilterModel) -> Unit) {
        // A transparent border is still drawn for unselected items, so their layout matches the
        // selected one.
        val selectedBorder = if (item.isSelected) {
            LocalZMPrismColors.current.selectionBorder
        } else {
            Color.Transparent
        }
        // Order matters: the 2dp padding is inside the fixed size, so clip, border and click area
        // all cover the inner 103dp square, and the border is drawn inside the rounded clip.
        Box(
            modifier = Modifier
                .size(size.dp)
                .padding(2.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(2.dp, color = selectedBorder, RoundedCornerShape(4.dp))
                .clickable(onClick = ZmVideoFilterPageVideoFilterItemClosure1x1(onItemClick, item)),
            contentAlignment = Alignment.Center
        ) {
            // The none item shows a fixed composable in place of a thumbnail. The others load
            // thumbnailPath asynchronously and crop it to fill the square.
            if (item.isNone) {
                ComposableSingletonsZmVideoFilterPageKtClosure()
            } else {
                AsyncImage(
                    item.thumbnailPath,
                    contentDescription = item.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    @Composable
    override fun MainPage() {
        // The base page's content comes first, then the grid.
        super.MainPage()
        ItemGrid()
    }
}
