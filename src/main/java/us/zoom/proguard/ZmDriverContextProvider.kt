package us.zoom.proguard

import android.content.Context

/** The context the driver feature works with: the application's. */
object ZmDriverContextProvider {
    val context: Context
        get() = AppContextProvider.getAppContext()
}
