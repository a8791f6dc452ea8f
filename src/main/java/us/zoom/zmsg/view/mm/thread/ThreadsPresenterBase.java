/*
 * The constructor takes the messenger from the presenter's host, builds the first
 * ThreadsDataHelper and gets the first feature from the subclass's createFeature. reset releases
 * the helper and calls onActivate on the feature, then builds replacements for both. onClear does
 * the same release and onActivate but leaves the released objects in place. The listener registry
 * is created once, never replaced, and handed out through getListenerRegistry.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;

import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.PresenterCallbacks;
import us.zoom.proguard.ThreadsDataHelper;

/**
 * Base model for a threads presenter; owns the current feature and data helper
 * and recreates them when the session is reset.
 */
public abstract class ThreadsPresenterBase<T extends ThreadFeature> implements PresenterCallbacks {
    public static final String TAG = "ThreadsModelImpl";
    protected final ThreadsBodyPresenter<T> presenter;
    protected final MessengerInstance messenger;
    protected final ListenerRegistry listeners = new ListenerRegistry();

    private ThreadsDataHelper helper;
    private T feature;

    public ThreadsPresenterBase(ThreadsBodyPresenter<T> presenter) {
        this.presenter = presenter;
        this.messenger = presenter.host.getMessengerProvider().getMessengerInst();
        this.helper = new ThreadsDataHelper(
                presenter,
                messenger,
                presenter.getThreadHelper());
        // Runs inside the base constructor, before any subclass field initializers. An override
        // must therefore not depend on the subclass's own fields.
        this.feature = createFeature();
    }

    protected void reset(
        @NonNull String sessionId,
        boolean e2eEnabled) {
        // The old helper is released before its replacement is built.
        this.helper.release();
        this.helper = new ThreadsDataHelper(
                presenter,
                messenger,
                this.presenter.getThreadHelper());

        // The outgoing feature gets onActivate before createFeature builds its replacement, the
        // same order SessionModel follows for its feature group.
        T feature = this.feature;
        feature.onActivate();
        this.feature = createFeature();
    }

    public final T getFeature() {
        return feature;
    }

    protected abstract T createFeature();

    public ThreadsDataHelper getHelper() {
        return helper;
    }

    @Override
    public void onClear() {
        this.helper.release();
        // After onClear, getHelper and getFeature keep returning these released objects until
        // reset runs.
        this.feature.onActivate();
    }

    @Override
    public void onResume() {
        feature.onResume();
    }

    @Override
    public ListenerRegistry getListenerRegistry() {
        return listeners;
    }
}
