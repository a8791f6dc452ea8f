package us.zoom.proguard;

/**
 * The screen of the meeting that switches its scenes (the meeting activity, or the fragment in it that holds the
 * scenes).
 */
public interface SwitchSceneHost {

    /** Whether the scene shows a share that this user controls remotely. */
    boolean isInRemoteControl();
}
