package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The core asks a sheet to load a container's page anew (action 0: nothing to do).
 */
public class ZappRefreshEvent {

    public static final int ACTION_NONE = 0;
    public static final int ACTION_RELOAD = 1;

    private final int action;
    @NonNull
    private final String targetId;

    public ZappRefreshEvent(int action, @NonNull String targetId) {
        this.action = action;
        this.targetId = targetId;
    }

    public int getAction() {
        return action;
    }

    /** The app whose container loads anew. */
    @NonNull
    public String getTargetId() {
        return targetId;
    }
}
