package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for events: an observer that comes through {@link #subscribe} or {@link #observeEvent} gets only the
 * values set after it came, each one once, and not the last value again when its owner is started anew.
 */
public class LiveEvent<T> extends MutableLiveData<T> {

    private int version = 0;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void subscribe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        observe(owner, new EventObserver<>(this, version, observer));
    }

    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        subscribe(owner, observer);
    }

    private static final class EventObserver<T> implements Observer<T> {
        private final LiveEvent<T> source;
        private final Observer<? super T> observer;
        private int seenVersion;

        EventObserver(LiveEvent<T> source, int startVersion, Observer<? super T> observer) {
            this.source = source;
            this.seenVersion = startVersion;
            this.observer = observer;
        }

        @Override
        public void onChanged(T value) {
            if (source.version <= seenVersion) {
                return;
            }
            seenVersion = source.version;
            observer.onChanged(value);
        }
    }
}
