package us.zoom.switchscene.ui.data;

import us.zoom.proguard.InsideScene;

/**
 * The scenes inside the sign language scene.
 */
public enum SignLanguageInsideScene implements InsideScene {
    DefaultScene;

    @Override
    public String getContentDescription() {
        return "SignLanguageInsideScene." + name();
    }
}
