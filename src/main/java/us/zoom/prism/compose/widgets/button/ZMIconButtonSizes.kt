package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Representing different sizes for icon buttons in the Prism design system.
 *
 * @property iconSize The [DpSize] value specifying the size of the icon within the button.
 * @property shape The button's [androidx.compose.ui.graphics.Shape], defining its outline.
 * @property containerSize The overall [DpSize] of the button container.
 *
 * This sealed class defines three predefined button sizes: [Large], [Medium], and [Small].
 * Each size type specifies corresponding values for `iconSize`, `shape`, and `containerSize`.
 */
sealed class ZMIconButtonSizes {

    abstract val iconSize: DpSize
    abstract val shape: Shape
    abstract val containerSize: DpSize

    object Large : ZMIconButtonSizes() {
        override val iconSize: DpSize
            get() = DpSize(24.dp, 24.dp)

        override val shape: Shape
            get() = RoundedCornerShape(12.dp)

        override val containerSize: DpSize
            get() = DpSize(48.dp, 48.dp)
    }

    object Medium : ZMIconButtonSizes() {
        override val iconSize: DpSize
            get() = DpSize(20.dp, 20.dp)

        override val shape: Shape
            get() = RoundedCornerShape(10.dp)

        override val containerSize: DpSize
            get() = DpSize(40.dp, 40.dp)
    }

    object Small : ZMIconButtonSizes() {
        override val iconSize: DpSize
            get() = DpSize(16.dp, 16.dp)

        override val shape: Shape
            get() = RoundedCornerShape(8.dp)

        override val containerSize: DpSize
            get() = DpSize(32.dp, 32.dp)
    }
}
