package us.zoom.proguard

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/** Makes a dialog window background: the given drawable inset by the dialog's background insets. */
object BackgroundDrawableFactory {

    @JvmStatic
    fun createBackground(drawable: Drawable, insets: Rect): Drawable =
        InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom)
}
