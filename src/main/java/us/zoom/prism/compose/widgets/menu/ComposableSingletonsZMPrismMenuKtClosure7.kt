/*
 * Builds the body of a menu preview as a composable over ColumnScope. It shows three numbered
 * plain items, a divider, then items whose trailing, leading or both icon slots are filled by
 * sibling singleton lambdas. Another divider follows, then a final item with verticalNormalPadding
 * off. Calls emit in order, so this order is the on-screen order, and every onClick is empty.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import us.zoom.prism.compose.widgets.divider.ZMDivider
import us.zoom.proguard.LabelFormatter2

/**
 * Menu content for the preview of different menu item types.
 *
 * Displays plain items, items with leading and/or trailing icons, and an item
 * with the last flag turned off, separated by dividers.
 */
@Suppress("ComposeContentEmitterNaming")
internal object ComposableSingletonsZMPrismMenuKtClosure7 : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(menuScope: ColumnScope) {
        // run makes menuScope the receiver for every emit call below.
        menuScope.run {
            // (0..2).count() is 3, so this runs for it = 0, 1 and 2, giving one plain item per
            // index with the index in its title.
            repeat((0..2).count()) {
                ZMMenuItem(
                    title = LabelFormatter2.format(
                        "Title ",
                        it
                    ),
                    onClick = { }
                )
            }
            ZMDivider(modifier = Modifier.fillMaxWidth())

            ZMMenuItem(
                title = "Title Trailing",
                onClick = { },
                trailing = ComposableSingletonsZMPrismMenuKtClosure
            )

            ZMMenuItem(
                title = "Title Leading",
                onClick = { },
                leading = ComposableSingletonsZMPrismMenuKtClosure2
            )

            ZMMenuItem(
                title = "Title Both",
                onClick = { },
                leading = ComposableSingletonsZMPrismMenuKtClosure3,
                trailing = ComposableSingletonsZMPrismMenuKtClosure4
            )

            ZMDivider(modifier = Modifier.fillMaxWidth())

            // Like the item above, this fills both icon slots, but it also sets
            // verticalNormalPadding to false.
            ZMMenuItem(
                title = "Title Disable",
                onClick = { },
                leading = ComposableSingletonsZMPrismMenuKtClosure5,
                trailing = ComposableSingletonsZMPrismMenuKtClosure6,
                verticalNormalPadding = false
            )
        }
    }
}
