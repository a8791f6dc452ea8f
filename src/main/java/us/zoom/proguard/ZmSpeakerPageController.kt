package us.zoom.proguard

import android.content.Context

/** The controller of the speaker feature's page. */
class ZmSpeakerPageController(private val eventBus: ZmEventBus, override val context: Context) : PageController()
