package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's blank page (shown while the meeting has no scene yet). */
class BlankPageController(override val context: Context) : PageController()
