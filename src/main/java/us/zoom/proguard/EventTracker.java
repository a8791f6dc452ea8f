package us.zoom.proguard;

/**
 * Records the user's tracked clicks (an event of a page, at a location and element) in the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    private static final EventTracker instance = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackEvent(int event, int action, int location, int element, String extra, String extra2) {
        Logger2.i(TAG, "event %d, action %d, location %d, element %d, %s %s", event, action, location, element,
                extra, extra2);
    }
}
