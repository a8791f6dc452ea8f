package us.zoom.proguard

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmMeetingScenePage
import us.zoom.core.model.ZmMainboardType
import us.zoom.module.api.meeting.ISwitchSceneHost
import us.zoom.switchscene.data.ExtralState

/**
 * The controller of the meeting's scene pager: the scenes it offers (driving mode, the primary (speaker) scene, the
 * ASL scene while ASL is on, the gallery) and the one it shows; the user swipes to a scene, switches to the next one,
 * or turns ASL on and off. It is the meeting screen's scene host: it keeps the extra states of the share scene (this
 * user controlling the shared screen), and is the meeting module's scene switching service.
 */
class ScenePageDependencies(private val eventBus: EventBus, override val context: Context) : PageController(),
    SwitchSceneHost, ISwitchSceneHost {
    private val aslEnabled = MutableStateFlow(false)
    private val extraStates = mutableSetOf<ExtralState>()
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

    override fun isInRemoteControl(): Boolean = ExtralState.ShareExtralStateForRemoteControl in extraStates

    /** A scene switched listener has nothing to be told (it has no calls), so none is kept. */
    override fun addSceneSwitchedListener(owner: LifecycleOwner, listener: SceneSwitchedListener) {}

    override fun sendEvent(event: SwitchSceneEvent) {
        if (event.isOn) extraStates.add(event.state) else extraStates.remove(event.state)
    }

    override fun isPipMode(activity: FragmentActivity?): Boolean = activity?.isInPictureInPictureMode ?: false

    override fun getModuleName(): String = "ScenePageDependencies"

    override fun createModule(mainboardType: ZmMainboardType): DocsModule? = null

    override fun <T> onMessageReceived(message: ModuleMessage<T>) {}

    private fun scenesFor(aslOn: Boolean): List<String> = listOfNotNull(
        ZmMeetingScenePage.DRIVER_SCENE_KEY,
        ZmMeetingScenePage.PRIMARY_SCENE_KEY,
        ZmMeetingScenePage.ASL_SCENE_KEY.takeIf { aslOn },
        ZmMeetingScenePage.GALLERY_SCENE_KEY,
    )
}
