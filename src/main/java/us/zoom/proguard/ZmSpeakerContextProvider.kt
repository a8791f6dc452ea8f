package us.zoom.proguard

import android.content.Context

/** The context the speaker feature works with: the application's. */
object ZmSpeakerContextProvider {
    val context: Context
        get() = AppContextProvider.getAppContext()
}
