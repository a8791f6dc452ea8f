package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the {@link EventAction}s pushed for a screen element: at once while it is in front, else when it comes to
 * the front (e.g. a permission's answer that arrives before the screen resumes).
 */
public class EventTaskManager {

    @NonNull
    private final IUIElement element;
    private final List<EventAction> pending = new ArrayList<>();
    private boolean active;

    public EventTaskManager(@NonNull IUIElement element) {
        this.element = element;
    }

    public void push(@NonNull String name, @NonNull EventAction action) {
        if (active) {
            action.run(element);
        } else {
            pending.add(action);
        }
    }

    /** The same as {@link #push}: a permission's answer, run once the element is in front. */
    public void pushLater(@NonNull String name, @NonNull EventAction action) {
        push(name, action);
    }

    public void setActive(boolean active) {
        this.active = active;
        while (this.active && !pending.isEmpty()) {
            pending.remove(0).run(element);
        }
    }
}
