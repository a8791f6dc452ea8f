package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's control page (the top and bottom control bars over the scenes). */
class ControlPageController(private val eventBus: EventBus, override val context: Context) : PageController()
