/*
 * Lists the inside scenes of the main scene; each one's content description starts with
 * "MainInsideScene.".
 */
package us.zoom.switchscene.ui.data;

import us.zoom.proguard.InsideScene;

/**
 * The scenes inside the main scene.
 */
public enum MainInsideScene implements InsideScene {
    SpeakerScene, ShareViewerScene, SharePresentScene;

    @Override
    public String getContentDescription() {
        return "MainInsideScene." + name();
    }
}
