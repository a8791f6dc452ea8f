/*
 * Converts in both directions between the switch-scene inside-scene objects and a flat enum used
 * for multitasking. fromScene turns null or any unmatched scene into NONE, and toScene turns NONE
 * or null back into null, so a round trip keeps only the four named scenes.
 */
package us.zoom.meeting.multitasking.controller.ui.enums

import us.zoom.proguard.InsideScene
import us.zoom.switchscene.ui.data.GalleryInsideScene
import us.zoom.switchscene.ui.data.MainInsideScene

enum class ZmInsideSceneInMultitaskingEnum {
    SPEAKER_SCENE,
    SHARE_VIEWER_SCENE,
    SHARE_PRESENT_SCENE,
    NORMAL_SCENE,
    /**
     * NONE covers every scene outside the four mapped ones and converts back to null.
     */
    NONE
    ;

    companion object {
        fun fromScene(scene: InsideScene?): ZmInsideSceneInMultitaskingEnum = when (scene) {
            MainInsideScene.SpeakerScene -> SPEAKER_SCENE
            MainInsideScene.ShareViewerScene -> SHARE_VIEWER_SCENE
            MainInsideScene.SharePresentScene -> SHARE_PRESENT_SCENE
            GalleryInsideScene.NormalScene -> NORMAL_SCENE
            else -> NONE
        }

        fun toScene(zisime: ZmInsideSceneInMultitaskingEnum?): InsideScene? = when (zisime) {
            SPEAKER_SCENE -> MainInsideScene.SpeakerScene
            SHARE_VIEWER_SCENE -> MainInsideScene.ShareViewerScene
            SHARE_PRESENT_SCENE -> MainInsideScene.SharePresentScene
            NORMAL_SCENE -> GalleryInsideScene.NormalScene
            else -> null
        }
    }
}
