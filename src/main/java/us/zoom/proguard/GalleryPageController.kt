package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's gallery scene page. */
class GalleryPageController(private val eventBus: EventBus, override val context: Context) : PageController()
