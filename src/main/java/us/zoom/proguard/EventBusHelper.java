package us.zoom.proguard;

import com.google.common.eventbus.EventBus;

/** The app-wide bus for UI events: objects register their {@code @Subscribe} methods and get what is posted. */
public class EventBusHelper extends EventBus {

    private static final EventBusHelper instance = new EventBusHelper();

    private EventBusHelper() {
        super("EventBusHelper");
    }

    public static EventBusHelper getInstance() {
        return instance;
    }
}
