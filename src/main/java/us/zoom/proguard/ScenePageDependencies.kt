package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmMeetingScenePage

/**
 * The controller of the meeting's scene pager: the scenes it offers (driving mode, the primary (speaker) scene, the
 * ASL scene while ASL is on, the gallery) and the one it shows; the user swipes to a scene, switches to the next one,
 * or turns ASL on and off.
 */
class ScenePageDependencies(private val eventBus: EventBus, override val context: Context) : PageController() {
    private val aslEnabled = MutableStateFlow(false)
    private val sceneState = MutableStateFlow(MeetingSceneState(scenesFor(false), ZmMeetingScenePage.PRIMARY_SCENE_KEY))

    fun aslEnabledFlow(): StateFlow<Boolean> = aslEnabled

    fun sceneStateFlow(): StateFlow<MeetingSceneState> = sceneState

    fun toggleAsl() {
        aslEnabled.value = !aslEnabled.value
        val scenes = scenesFor(aslEnabled.value)
        val current = sceneState.value.currentScene().takeIf { it in scenes } ?: ZmMeetingScenePage.PRIMARY_SCENE_KEY
        sceneState.value = MeetingSceneState(scenes, current)
    }

    /** Shows the scene after the current one (the first after the last). */
    fun switchScene() {
        val state = sceneState.value
        val scenes = state.scenes()
        val next = scenes[(scenes.indexOf(state.currentScene()) + 1) % scenes.size]
        sceneState.value = MeetingSceneState(scenes, next)
    }

    /** The pager settled on [scene]; a scene the pager doesn't offer is ignored. */
    fun selectScene(scene: String) {
        val state = sceneState.value
        if (scene in state.scenes()) {
            sceneState.value = MeetingSceneState(state.scenes(), scene)
        }
    }

    private fun scenesFor(aslOn: Boolean): List<String> = listOfNotNull(
        ZmMeetingScenePage.DRIVER_SCENE_KEY,
        ZmMeetingScenePage.PRIMARY_SCENE_KEY,
        ZmMeetingScenePage.ASL_SCENE_KEY.takeIf { aslOn },
        ZmMeetingScenePage.GALLERY_SCENE_KEY,
    )
}
