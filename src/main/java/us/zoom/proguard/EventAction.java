package us.zoom.proguard;

import androidx.annotation.NonNull;

/** Work queued for a screen element, run on it once it is in front (see {@link EventTaskManager}). */
public abstract class EventAction {

    @NonNull
    private final String name;

    public EventAction(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public abstract void run(@NonNull IUIElement element);
}
