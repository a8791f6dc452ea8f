package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.ZMPrismColorTokens

/**
 * Represents the variations of the ZMPrism Bottom Sheet.
 *
 * The `ZMBottomSheetVariations` class provides a way to define different
 * styles for the bottom sheet, such as default styling. Each variation
 * encapsulates specific colors for the container, drag handle, sheet,
 * and top bar content.
 */
sealed class ZMBottomSheetVariations {

    /**
     * Retrieves the container color for the bottom sheet.
     *
     * @return The color of the bottom sheet container.
     */
    @Composable
    abstract fun getContainerColor(): Color

    /**
     * Retrieves the drag handle color for the bottom sheet.
     *
     * @return The color of the drag handle.
     */
    @Composable
    abstract fun getDragHandleColor(): Color

    /**
     * Retrieves the sheet container color for the bottom sheet.
     *
     * @return The color of the sheet container.
     */
    @Composable
    abstract fun getSheetContainerColor(): Color

    /**
     * Retrieves the top bar content color for the bottom sheet.
     *
     * @return The color of the top bar content.
     */
    @Composable
    abstract fun getTopBarContentColor(): Color

    /**
     * Represents the default variation of the ZMPrism Bottom Sheet.
     *
     * The default variation uses color tokens from the ZMPrismColorTokens
     * to define the colors for the container, drag handle, sheet, and
     * top bar content.
     */
    object Default : ZMBottomSheetVariations() {

        @Composable
        override fun getContainerColor(): Color =
            ZMPrismColorTokens.getColorTokens().containerColor()

        @Composable
        override fun getDragHandleColor(): Color =
            ZMPrismColorTokens.getColorTokens().dragHandleColor()

        @Composable
        override fun getSheetContainerColor(): Color =
            ZMPrismColorTokens.getColorTokens().sheetContainerColor()

        @Composable
        override fun getTopBarContentColor(): Color =
            ZMPrismColorTokens.getColorTokens().topBarContentColor()

    }
}
