package us.zoom.switchscene.ui.data;

import us.zoom.proguard.InsideScene;

/**
 * The scenes inside the drive scene.
 */
public enum DriveInsideScene implements InsideScene {
    DefaultScene;

    @Override
    public String getContentDescription() {
        return "DriveInsideScene." + name();
    }
}
