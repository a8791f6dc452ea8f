package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's driving-mode scene page. */
class DriverPageController(private val eventBus: EventBus, override val context: Context) : DriverSceneController()
