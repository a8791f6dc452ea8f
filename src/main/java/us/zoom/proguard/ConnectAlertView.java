/*
 * Shows the "connecting" alert over a chat while the chat core's connection is not good. It
 * listens to the presenter's listener registry for connection changes while the view is attached.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ListenerRegistry;
import us.zoom.zmsg.view.threadsview.AlertType;

/**
 * "Connecting…" over a chat while the chat core is not connected to its server; checked each time the chat comes
 * back on screen.
 */
public class ConnectAlertView extends TextAlertView {

    private final ListenerRegistry.Listener listener = new ListenerRegistry.Listener() {
        @Override
        public void onAlert() {
            // A missing messenger counts as not connected, so the alert stays up until a messenger
            // reports a good connection.
            ZoomMessenger messenger = getHost().getMessengerInst().getZoomMessenger();
            showIf(messenger == null || !messenger.isConnectionGood());
        }

        @Override
        public int getMask() {
            // Ties the listener to the connection part of the thread status.
            return ThreadStatusFeature.MASK_CONNECTION;
        }
    };

    public ConnectAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @Override
    protected void onAttached() {
        getHost().getPresenter().getAdapterHolder().getListenerRegistry().addListener(listener);
        // Checks once straight away, so the alert matches the current state without waiting for
        // the next change.
        listener.onAlert();
    }

    @Override
    protected void onDetached() {
        // Drops the listener, so the registry no longer calls into this view once it is off
        // screen.
        getHost().getPresenter().getAdapterHolder().getListenerRegistry().removeListener(listener);
    }

    @NonNull
    @Override
    protected CharSequence getText(@NonNull Context context) {
        return context.getString(R.string.zm_msg_connecting);
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.CONNECT;
    }
}
