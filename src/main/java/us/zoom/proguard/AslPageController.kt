package us.zoom.proguard

import android.content.Context

/** The controller of the meeting's ASL (sign-language interpretation) scene page. */
class AslPageController(private val eventBus: EventBus, override val context: Context) : AslSceneController()
