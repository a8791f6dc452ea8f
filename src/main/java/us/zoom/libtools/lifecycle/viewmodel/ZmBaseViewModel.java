package us.zoom.libtools.lifecycle.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * The base of the app's view models. The screen that hosts one adds it as an observer of its lifecycle
 * ({@code getLifecycle().addObserver(viewModel)}): {@link #onCreate()} runs once, when the first host is created,
 * and {@link #onDestroy()} when the view model is cleared.
 */
public abstract class ZmBaseViewModel extends ViewModel implements DefaultLifecycleObserver {

    private boolean created;

    protected abstract String getTag();

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        if (!created) {
            created = true;
            onCreate();
        }
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (created) {
            created = false;
            onDestroy();
        }
    }
}
