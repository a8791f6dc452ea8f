/*
 * Static helpers for drawing: one maps an android:tintMode attribute value to a PorterDuff mode,
 * and one converts density-independent pixels to whole pixels for a context's display.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import kotlin.math.roundToInt

class TintModeHelper private constructor() {

    companion object Impl {

        /** Maps an android:tintMode enum value to its mode; [defaultMode] for any other value. */
        @JvmStatic
        fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = when (value) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }

        /**
         * Rounds to the nearest pixel: at density 1.5, 1.3dp is 1.95px and gives 2.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()
    }
}
