package us.zoom.proguard

/** The scenes the meeting's scene pager offers, in their order, and the one it shows. */
data class MeetingSceneState(private val sceneKeys: List<String>, private val current: String) {
    fun scenes(): List<String> = sceneKeys

    fun sceneList(): List<String> = sceneKeys

    fun currentScene(): String = current
}
