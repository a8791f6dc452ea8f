package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * The screen of the meeting that switches its scenes (the meeting activity, or the fragment in it that holds the
 * scenes).
 */
public interface SwitchSceneHost {

    /** Whether the scene shows a share that this user controls remotely. */
    boolean isInRemoteControl();

    /** The listener is told of the scene switches while its owner lives. */
    void addSceneSwitchedListener(@NonNull LifecycleOwner owner, @NonNull SceneSwitchedListener listener);

    /** An extra state of the share scene went on or off. */
    void sendEvent(@NonNull SwitchSceneEvent event);
}
