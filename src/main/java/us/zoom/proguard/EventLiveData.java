package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData that carries events rather than state: a value is news once.
 * <ul>
 * <li>{@link #addObserver} hears every value set after it was added, never the one already held;</li>
 * <li>{@link #observeEvent} hears each value once, the one already held too if nobody took it yet; a value taken by
 * one event observer is not given to another.</li>
 * <li>{@link #bindLifecycle} ties the events to an owner: when the owner is destroyed, an event nobody took is
 * dropped, so that the next owner does not get stale news.</li>
 * </ul>
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    private int version = 0;
    private int takenVersion = 0;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void addObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int addedAt = version;
        observe(owner, new Observer<T>() {
            private int seenVersion = addedAt;

            @Override
            public void onChanged(@Nullable T value) {
                if (version > seenVersion) {
                    seenVersion = version;
                    observer.onChanged(value);
                }
            }
        });
    }

    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T value) {
                if (version > takenVersion) {
                    takenVersion = version;
                    observer.onChanged(value);
                }
            }
        });
    }

    public void bindLifecycle(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                takenVersion = version;
                removeObservers(source);
            }
        });
    }
}
