/*
 * The constructor builds a loader named after the presenter's session and registers one listener
 * with the messenger's UI listener manager. release() removes that listener and releases the
 * loader; until it runs, core events keep reaching the presenter. Message, file and pin events
 * pass through session(), which returns null for another chat or a missing core, so only this
 * chat's events go on. The star update is not filtered.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

/**
 * The data side of a chat's body: loads its threads, and brings the chat core's events about the chat (messages
 * that arrive, files downloaded, stars, pins) to the body's presenter, until released.
 */
public class ThreadsDataHelper {
    @NonNull
    private final ThreadsBodyPresenter<?> presenter;
    @NonNull
    private final MessengerInstance messenger;
    @NonNull
    private final ThreadPresenterHelper helper;
    @NonNull
    private final ThreadDataLoader loader;

    /**
     * Registered in the constructor and removed only by release(), so it must not be replaced
     * while registered.
     */
    private final SimpleZoomMessengerUIListener listener = new SimpleZoomMessengerUIListener() {
        @Override
        public boolean onIndicateMessageReceived(String sessionId, String messageId, String reqId) {
            ZoomChatSession session = session(sessionId);
            ZoomMessage message = session == null ? null : session.getMessageById(messageId);
            if (message != null) {
                // Only messages the session still finds are passed on; an id it no longer knows is
                // dropped.
                presenter.onMessageReceived(message);
            }
            return false;
        }

        @Override
        public void Indicate_FileDownloaded(String sessionId, String messageId, String fileWebId, long fileIndex,
                                            int result) {
            if (session(sessionId) != null) {
                presenter.onFileWebEvent(sessionId, fileWebId, result);
            }
        }

        @Override
        public void notify_StarMessageDataUpdate() {
            // A star change may concern any chat, so the whole list is reset and reloaded.
            presenter.resetAndRefresh();
        }

        @Override
        public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
            onPinChanged(info);
        }

        @Override
        public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
            onPinChanged(info);
        }
    };

    public ThreadsDataHelper(@NonNull ThreadsBodyPresenter<?> presenter, @NonNull MessengerInstance messenger,
                             @NonNull ThreadPresenterHelper helper) {
        this.presenter = presenter;
        this.messenger = messenger;
        this.helper = helper;
        this.loader = new ThreadDataLoader(messenger, presenter.getSessionModel().getName());
        messenger.getMessengerUIListenerMgr().addListener(listener);
    }

    @NonNull
    public ThreadDataLoader getThreadDataLoader() {
        return loader;
    }

    /** The chat's session, if the event is about the chat. */
    private ZoomChatSession session(String sessionId) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        // The chat check comes before the lookup, so another chat's id never reaches
        // findSessionById.
        return zoomMessenger == null || !helper.isSameSession(sessionId) ? null
                : zoomMessenger.findSessionById(sessionId);
    }

    private void onPinChanged(IMProtos.PinMessageCallBackInfo info) {
        // A null callback info is ignored.
        ZoomChatSession session = info == null ? null : session(info.getSessionID());
        if (session != null) {
            // Both pin and unpin send the session's current top pin, not the message in the
            // callback.
            presenter.onPinMessageInfo(session.getTopPinMessage());
        }
    }

    public void release() {
        messenger.getMessengerUIListenerMgr().removeListener(listener);
        loader.release();
    }
}
