package us.zoom.switchscene.ui.data;

import us.zoom.proguard.InsideScene;

/**
 * The scenes inside the gallery view scene.
 */
public enum GalleryInsideScene implements InsideScene {
    NormalScene, None;

    @Override
    public String getContentDescription() {
        return "GalleryInsideScene." + name();
    }
}
