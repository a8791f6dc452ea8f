package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's alert page. */
class AlertPageController(private val eventBus: EventBus, override val context: Context) : PageController()
