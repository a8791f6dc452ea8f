package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's popup page. */
class MeetingPopupController(private val eventBus: EventBus, override val context: Context) : PageController()
