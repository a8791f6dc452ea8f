package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Represents different sizes for widget buttons in the Prism design system.
 *
 * @property textSize The [TextUnit] value used for the text within the button.
 * @property iconSize The [DpSize] value specifying the size of any icon within the button.
 * @property spacing The [Dp] value used as spacing between the button's elements.
 * @property labelSize The [TextUnit] representing the label size within the button.
 * @property fontWeight The [FontWeight] representing the label font weight within the button.
 * @property shape The button's [androidx.compose.ui.graphics.Shape], defining its outline.
 * @property minTouchSize The minimum [DpSize] for accessible touch targets.
 *
 * This sealed class defines two predefined button sizes: [Large] and [Small].
 * Each size type specifies corresponding values for `textSize`, `iconSize`, `spacing`, `labelSize`, `shape`, and `minTouchSize`.
 */
sealed class ZMButtonSizes {

    abstract val textSize: TextUnit
    abstract val iconSize: DpSize
    abstract val spacing: Dp
    abstract val labelSize: TextUnit
    abstract val fontWeight: FontWeight
    abstract val shape: Shape
    abstract val minTouchSize: DpSize

    object Large : ZMButtonSizes() {
        override val textSize: TextUnit
            get() = 12.sp
        override val iconSize: DpSize
            get() = DpSize(26.dp, 26.dp)
        override val spacing: Dp
            get() = 8.dp
        override val labelSize: TextUnit
            get() = 16.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W400
        override val shape: Shape
            get() = RoundedCornerShape(16.dp)
        override val minTouchSize: DpSize
            get() = DpSize(52.dp, 52.dp)
    }

    object Small : ZMButtonSizes() {
        override val textSize: TextUnit
            get() = 12.sp
        override val iconSize: DpSize
            get() = DpSize(24.dp, 24.dp)
        override val spacing: Dp
            get() = 8.dp
        override val labelSize: TextUnit
            get() = 16.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W400
        override val shape: Shape
            get() = RoundedCornerShape(11.dp)
        override val minTouchSize: DpSize
            get() = DpSize(44.dp, 44.dp)
    }
}
