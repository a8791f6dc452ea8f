package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sealed class representing different sizes of buttons.
 *
 * This class provides a consistent interface for accessing properties 
 * that define the appearance of buttons, such as padding, font size, 
 * font weight, line height, shape, and minimum size.
 */
sealed class ButtonSize {
    /**
     * Padding values for the button.
     *
     * This property provides the padding values for the button, used to 
     * define the space around the button's content.
     */
    abstract val paddingValues: PaddingValues

    /**
     * Font size for the button.
     *
     * This property provides the font size for the button, used to define 
     * the size of the text on the button.
     */
    abstract val fontSize: TextUnit

    /**
     * Font weight for the button.
     *
     * This property provides the font weight for the button, used to define 
     * the weight of the text on the button.
     */
    abstract val fontWeight: FontWeight

    /**
     * Line height for the button.
     *
     * This property provides the line height for the button, used to define 
     * the space between lines of text on the button.
     */
    abstract val lineHeight: TextUnit

    /**
     * Shape of the button.
     *
     * This property provides the shape of the button, used to define the 
     * button's corner radius.
     */
    abstract val shape: Shape

    /**
     * Minimum size of the button.
     *
     * This property provides the minimum size of the button, used to define 
     * the smallest possible size of the button.
     */
    abstract val minSize: DpSize

    /**
     * Small button size.
     */
    object Small : ButtonSize() {
        override val paddingValues: PaddingValues
            get() = PaddingValues(horizontal = 12.dp, vertical = 0.dp)

        override val fontSize: TextUnit
            get() = 14.sp

        override val fontWeight: FontWeight
            get() = FontWeight.W600

        override val lineHeight: TextUnit
            get() = 20.sp

        override val shape: Shape
            get() = RoundedCornerShape(8.dp)

        override val minSize: DpSize
            get() = DpSize(32.dp, 32.dp)
    }

    /**
     * Medium button size.
     */
    object Medium : ButtonSize() {
        override val paddingValues: PaddingValues
            get() = PaddingValues(horizontal = 16.dp, vertical = 0.dp)

        override val fontSize: TextUnit
            get() = 14.sp

        override val fontWeight: FontWeight
            get() = FontWeight.W600

        override val lineHeight: TextUnit
            get() = 20.sp

        override val shape: Shape
            get() = RoundedCornerShape(10.dp)

        override val minSize: DpSize
            get() = DpSize(40.dp, 40.dp)
    }

    /**
     * Large button size.
     */
    object Large : ButtonSize() {
        override val paddingValues: PaddingValues
            get() = PaddingValues(horizontal = 24.dp, vertical = 0.dp)

        override val fontSize: TextUnit
            get() = 16.sp

        override val fontWeight: FontWeight
            get() = FontWeight.W600

        override val lineHeight: TextUnit
            get() = 24.sp

        override val shape: Shape
            get() = RoundedCornerShape(12.dp)

        override val minSize: DpSize
            get() = DpSize(48.dp, 48.dp)
    }
}
