package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * The events of an app's sheet: an observer added gets the events that come after it, each once.
 */
public class ZappLiveEvent<T> extends LiveEvent<T> {

    public void addObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        subscribe(owner, observer);
    }
}
