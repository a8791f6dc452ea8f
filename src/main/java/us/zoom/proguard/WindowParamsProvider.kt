/*
 * Supplies the system window manager and a fresh set of layout params for an overlay window that
 * is sized to its content, placed at the top-start corner and not focusable.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager

/** The window manager and the layout of a floating window drawn over other apps. */
class WindowParamsProvider(private val context: Context) {
    fun getWindowManager(): WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * TYPE_APPLICATION_OVERLAY needs API level 26 and the draw-over-other-apps permission.
     * FLAG_NOT_FOCUSABLE lets key input go to the window beneath.
     */
    fun getLayoutParams(): WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT,
    ).apply {
        // With top-start gravity, the params' x and y offsets count from the top-left corner in
        // left-to-right layouts.
        gravity = Gravity.TOP or Gravity.START
    }
}
