/*
 * Delivers events of type T to listeners. Source.subscribe wraps each listener in an
 * EventSubscription handle kept in a copy-on-write list, post hands the event to each listener in
 * list order, and unsubscribe drops a handle. Because the list is copied on write, a listener may
 * subscribe or unsubscribe during post; that loop keeps seeing the list as it was when post began.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

/** A listener's subscription to a {@link Source} of events. */
public final class EventSubscription<T> {

    @NonNull
    private final Consumer<T> listener;

    private EventSubscription(@NonNull Consumer<T> listener) {
        this.listener = listener;
    }

    /** Events that each subscribed listener hears, in order of subscription, until it unsubscribes. */
    public static final class Source<T> {
        private final CopyOnWriteArrayList<EventSubscription<T>> subscriptions = new CopyOnWriteArrayList<>();

        @NonNull
        public EventSubscription<T> subscribe(@NonNull Consumer<T> listener) {
            EventSubscription<T> subscription = new EventSubscription<>(listener);
            subscriptions.add(subscription);
            return subscription;
        }

        public void unsubscribe(@NonNull EventSubscription<T> subscription) {
            // EventSubscription doesn't override equals, so this removes only this same handle;
            // subscribing one Consumer twice gives two handles, each removed on its own, and an
            // unknown handle changes nothing.
            subscriptions.remove(subscription);
        }

        public void post(T event) {
            for (EventSubscription<T> subscription : subscriptions) {
                subscription.listener.accept(event);
            }
        }
    }
}
