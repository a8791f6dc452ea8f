/*
 * Draws Material 3 tab rows in three layouts (fixed, scrollable with a 52dp start inset, and
 * scrollable filling a Box), all built from the same private label, divider and indicator helpers
 * and colored through the passed TabVariation. Selection is hoisted: each composable only reads
 * selectedTabIndex and reports taps through onClickTab(index). The caller must store the new index
 * and recompose for the highlight and indicator to move. Click indices follow the order of the
 * tabs list.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**
 * Lays tabs out in a non-scrolling TabRow, which splits its width equally among the tabs, so long
 * labels wrap instead of scrolling.
 */
@Composable
fun fixedTabs(
    modifier: Modifier = Modifier,
    variation: TabVariation = TabVariation.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit
) {
    // The container and row content colors are transparent so the parent background shows through;
    // each Tab supplies its own selected and unselected colors, which override the row's content
    // color.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        indicator = { tabPositions ->
            drawTabIndicator(selectedTabIndex, tabPositions, variation)
        },
        divider = {
            drawTabDivider(variation)
        },
    ) {
        tabs.forEachIndexed { index, text ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onClickTab(index) },
                selectedContentColor = variation.selectedColor(),
                unselectedContentColor = variation.unselectedColor()
            ) {
                drawTabText(text)
            }
        }
    }
}

/**
 * Scrollable variant where each tab is sized by its label; the row scrolls when the labels are
 * wider than the space left after the start inset.
 */
@Composable
fun scrollableTabs(
    modifier: Modifier = Modifier,
    variation: TabVariation = TabVariation.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit
) {
    // edgePadding is zeroed and the 52dp inset is added through the modifier instead, after the
    // caller's modifier, so the inset stays fixed rather than scrolling with the tabs.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.padding(start = 52.dp),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            drawTabIndicator(selectedTabIndex, tabPositions, variation)
        },
        divider = {
            drawTabDivider(variation)
        },
    ) {
        tabs.forEachIndexed { index, text ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onClickTab(index) },
                selectedContentColor = variation.selectedColor(),
                unselectedContentColor = variation.unselectedColor()
            ) {
                drawTabText(text)
            }
        }
    }
}

/**
 * Scrollable variant placed in a Box whose contentAlignment positions its children; the row itself
 * fills the Box width.
 */
@Composable
fun alignedScrollableTabs(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    variation: TabVariation = TabVariation.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Invisible sibling measured with the Box's constraints. The Box sizes to its largest
        // child, so the labels' combined size counts alongside the tab row's.
        Layout(
            content = {
                tabs.forEach {
                    drawTabText(it)
                }
            }
        ) { measurables, constraints ->
            // Measures the tab texts without placing them
            val placeables = measurables.map { it.measure(constraints) }
            // Width is the sum of the label widths and height is the tallest label: labels 120px
            // and 150px wide and 48px tall give 270 by 48. An empty list gives 0 by 0 because
            // maxOfOrNull returns null.
            layout(placeables.sumOf { it.width }, placeables.maxOfOrNull { it.height } ?: 0) {}
        }

        // Same row setup as scrollableTabs, but with no start inset and stretched to the Box
        // width.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                drawTabIndicator(selectedTabIndex, tabPositions, variation)
            },
            divider = {
                drawTabDivider(variation)
            },
        ) {
            tabs.forEachIndexed { index, text ->
                Tab(
                    selected = index == selectedTabIndex,
                    onClick = { onClickTab(index) },
                    selectedContentColor = variation.selectedColor(),
                    unselectedContentColor = variation.unselectedColor()
                ) {
                    drawTabText(text)
                }
            }
        }
    }
}

/**
 * Each preview renders one variant under the System flavor, with the first of two long labels
 * selected and a no-op click handler.
 */
@Preview
@Composable
fun previewScrollableTabs() {
    ZMPrismTheme(flavor = ZMPrismFlavor.System) {
        scrollableTabs(
            selectedTabIndex = 0,
            tabs = listOf("Allow access to live meeting", "Disallow access to live meeting"),
            onClickTab = {},
        )
    }
}

@Preview
@Composable
fun previewFixedTabs() {
    ZMPrismTheme(flavor = ZMPrismFlavor.System) {
        fixedTabs(
            selectedTabIndex = 0,
            tabs = listOf("Allow access to live meeting", "Disallow access to live meeting"),
            onClickTab = {},
        )
    }
}

@Preview
@Composable
fun previewAlignedScrollableTabs() {
    ZMPrismTheme(flavor = ZMPrismFlavor.System) {
        alignedScrollableTabs(
            selectedTabIndex = 0,
            tabs = listOf("Allow access to live meeting", "Disallow access to live meeting"),
            onClickTab = {},
        )
    }
}

/**
 * Shared tab label. A 16dp side padding and 14dp vertical padding around a 20sp line give a
 * 48dp-tall single-line tab at default font scale. Color.Unspecified makes Text use the local
 * content color, which Tab sets from the variation's selected or unselected color.
 */
@Composable
private fun drawTabText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 14.dp),
        color = Color.Unspecified,
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )
}

/**
 * 1dp line under the row, colored by the variation.
 */
@Composable
private fun drawTabDivider(variation: TabVariation) {
    Divider(
        thickness = 1.dp,
        color = variation.dividerColor()
    )
}

/**
 * 2dp indicator moved under the selected tab by tabIndicatorOffset, which takes that tab's left
 * edge and width from tabPositions.
 */
@Composable
private fun drawTabIndicator(
    selectedTabIndex: Int,
    tabPositions: List<TabPosition>,
    variation: TabVariation
) {
    // Skips the indicator when the index has no matching position, such as index 2 with two tabs
    // or any index with an empty list, instead of reading past the end of tabPositions.
    if (selectedTabIndex < tabPositions.size) {
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
            height = 2.dp,
            color = variation.indicatorColor()
        )
    }
}
