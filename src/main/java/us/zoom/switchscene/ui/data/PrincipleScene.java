package us.zoom.switchscene.ui.data;

/**
 * The principle scenes of the meeting that the user switches between.
 */
public enum PrincipleScene {
    /**
     * Switching moves only between these two scenes; there is no third.
     */
    MainScene, GalleryViewScene;
}
