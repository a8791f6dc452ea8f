package us.zoom.proguard

import android.content.Context
import android.provider.Settings

/** What the floating window needs to know of the device: may the app draw over other apps, and the screen's width. */
class PipUtils(private val context: Context) {
    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(context)

    fun canShowPipWindow(): Boolean = canDrawOverlays()

    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
}
