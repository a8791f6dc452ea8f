/*
 * Groups the multitasking inside-scene values under their principal scene and converts to and from
 * the switch-scene PrincipleScene. MainScene holds the speaker scene and both share scenes, and
 * GalleryViewScene holds the normal scene. Null or unknown input becomes NONE, and NONE converts
 * back to null.
 */
package us.zoom.meeting.multitasking.controller.ui.enums

import us.zoom.switchscene.ui.data.PrincipleScene

enum class ZmMainSceneInMultitaskingEnum(val insideScenes: List<ZmInsideSceneInMultitaskingEnum>) {
    MainScene(
        listOf(
            ZmInsideSceneInMultitaskingEnum.SPEAKER_SCENE,
            ZmInsideSceneInMultitaskingEnum.SHARE_VIEWER_SCENE,
            ZmInsideSceneInMultitaskingEnum.SHARE_PRESENT_SCENE
        )
    ),
    GalleryViewScene(
        listOf(
            ZmInsideSceneInMultitaskingEnum.NORMAL_SCENE
        )
    ),
    /**
     * NONE's list holds only the inside-scene NONE, which pairs the two fallback values.
     */
    NONE (
        listOf(
            ZmInsideSceneInMultitaskingEnum.NONE
        )
    )
    ;

    companion object {
        fun fromPrincipleScene(scene: PrincipleScene?): ZmMainSceneInMultitaskingEnum = when (scene) {
            PrincipleScene.MainScene -> MainScene
            PrincipleScene.GalleryViewScene -> GalleryViewScene
            else -> NONE
        }

        fun toPrincipleScene(zmsime: ZmMainSceneInMultitaskingEnum?): PrincipleScene? = when (zmsime) {
            ZmMainSceneInMultitaskingEnum.MainScene -> PrincipleScene.MainScene
            ZmMainSceneInMultitaskingEnum.GalleryViewScene -> PrincipleScene.GalleryViewScene
            else -> null
        }
    }
}
