package us.zoom.proguard;

/**
 * A scene shown inside one of the meeting's principle scenes (for example the speaker view inside the main scene).
 */
public interface InsideScene {

    /** The text that names this scene (unique among all inside scenes). */
    String getContentDescription();
}
