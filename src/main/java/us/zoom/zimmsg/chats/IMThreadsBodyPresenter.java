package us.zoom.zimmsg.chats;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.proguard.ThreadDataLoader;
import us.zoom.proguard.ThreadListEvent;
import us.zoom.proguard.ThreadsBodyHost;
import us.zoom.proguard.ThreadsListAdapter;
import us.zoom.zmsg.view.mm.message.AbsMessageView;
import us.zoom.zmsg.view.mm.message.MMThreadMessageView;
import us.zoom.zmsg.view.mm.thread.SessionModel;
import us.zoom.zmsg.view.mm.thread.ThreadFeatureGroup;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;
import us.zoom.zmsg.view.mm.thread.ThreadsPresenterBase;

/**
 * The body of a team chat: its threads (each with its comments count, which opens the comments; a tap on a row goes to
 * the action listener), the session's features (state, connection, peer) following the core while the chat is on
 * screen.
 */
public class IMThreadsBodyPresenter extends ThreadsBodyPresenter<ThreadFeatureGroup> {

    /** Loads the threads and keeps the session's features. */
    static class Presenter extends ThreadsPresenterBase<ThreadFeatureGroup> {
        Presenter(@NonNull ThreadsBodyPresenter<ThreadFeatureGroup> presenter) {
            super(presenter);
        }

        @Override
        protected ThreadFeatureGroup createFeature() {
            return new ThreadFeatureGroup(messenger, presenter.getSessionModel().getState(), listeners);
        }

        @NonNull
        @Override
        public ThreadDataLoader getThreadDataLoader() {
            return getHelper().getThreadDataLoader();
        }
    }

    @NonNull
    private final MMThreadMessageView.OnCommentsClickListener commentsListener;
    @NonNull
    private final AbsMessageView.MessageActionListener actionListener;

    public IMThreadsBodyPresenter(@NonNull Context context, @NonNull ThreadsBodyHost host,
                                  @NonNull SessionModel sessionModel,
                                  @NonNull MMThreadMessageView.OnCommentsClickListener commentsListener,
                                  @NonNull AbsMessageView.MessageActionListener actionListener) {
        super(context, host, sessionModel);
        this.commentsListener = commentsListener;
        this.actionListener = actionListener;
    }

    @Override
    public ThreadsPresenterBase<ThreadFeatureGroup> createPresenter(SessionModel sessionModel) {
        return new Presenter(this);
    }

    @Override
    protected ThreadsListAdapter createListAdapter(String sessionId) {
        return new ThreadsListAdapter(context, thread -> commentsListener.onCommentsClick(thread),
                (action, data) -> actionListener.onAction(action, data));
    }

    @Override
    protected boolean interceptEvent(ThreadListEvent event) {
        return false;
    }
}
