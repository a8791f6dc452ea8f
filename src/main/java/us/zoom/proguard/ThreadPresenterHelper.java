package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

/**
 * Tells which of the chat core's events are about the chat that a body presenter shows.
 */
public class ThreadPresenterHelper {
    @NonNull
    private final ThreadsBodyPresenter<?> presenter;

    public ThreadPresenterHelper(@NonNull ThreadsBodyPresenter<?> presenter) {
        this.presenter = presenter;
    }

    public boolean isSameSession(@Nullable String sessionId) {
        return StringUtil.isSameString(sessionId, presenter.getSessionModel().getName());
    }
}
