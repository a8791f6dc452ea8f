/*
 * Vertical LinearLayout that holds the thread-screen alerts. bind builds an AlertHost from the
 * given listener, presenter, session model and view host, with this layout as the container. It
 * then replaces the alert list with five fixed alerts, plus a MyNotes alert when the chat option
 * enables it. showAlert and hideAlert act on every alert whose type matches, and do nothing before
 * bind. Window attach and detach are forwarded to the alerts, and bind sends onDetached to the old
 * set and, if the layout is already attached, onAttached to the new set.
 */
package us.zoom.zmsg.view.threadsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.AddMemberFailedAlertView;
import us.zoom.proguard.AlertHost;
import us.zoom.proguard.ConnectAlertView;
import us.zoom.proguard.ContextMenuListener;
import us.zoom.proguard.E2eHintAlertView;
import us.zoom.proguard.MessageAlertView;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.MyNotesAlertView;
import us.zoom.proguard.ThreadsViewHost;
import us.zoom.proguard.TimedChatHintAlertView;
import us.zoom.zmsg.view.mm.thread.SessionModel;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public class ThreadsAlertViewGroup extends LinearLayout {
    private List<AlertView<?>> alerts;
    private AlertHost alertHost;

    public ThreadsAlertViewGroup(Context context) {
        // Chains to the three-argument constructor, so the vertical orientation is set whichever
        // constructor is used.
        this(context, null);
    }

    public ThreadsAlertViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreadsAlertViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bind(
        ContextMenuListener contextMenuListener,
        ThreadsBodyPresenter<?> threadsBodyPresenter,
        SessionModel sessionModel,
        ThreadsViewHost viewHost
    ) {
        alertHost = new AlertHost() {
            @Override
            public ViewGroup getContainer() {
                return ThreadsAlertViewGroup.this;
            }

            @Override
            public MessengerInstance getMessengerInst() {
                // The messenger is fetched from the listener on each call rather than stored at
                // bind time.
                return contextMenuListener.getMessengerInst();
            }

            @Override
            public SessionModel getSessionModel() {
                return sessionModel;
            }

            @Override
            public ThreadsViewHost getViewHost() {
                return viewHost;
            }

            @Override
            public ThreadsBodyPresenter<?> getPresenter() {
                return threadsBodyPresenter;
            }
        };

        // The old alerts get onDetached before they are dropped, balancing the onAttached calls
        // they received earlier.
        if (alerts != null) {
            for (AlertView<?> alert : alerts) {
                alert.onDetached();
            }
        }
        alerts = new ArrayList<>(Arrays.asList(
            new ConnectAlertView(alertHost),
            new E2eHintAlertView(alertHost),
            new MessageAlertView(alertHost),
            new AddMemberFailedAlertView(alertHost),
            new TimedChatHintAlertView(alertHost)
        ));

        // When enabled, MyNotes becomes the sixth and last alert. Without it, nothing in the list
        // is a MyNotes alert (the five fixed classes are ConnectAlertView through
        // TimedChatHintAlertView), so showAlert(MyNotesAlert) does nothing.
        if (contextMenuListener.getChatOption().isMyNotesEnabled()) {
            alerts.add(new MyNotesAlertView(alertHost));
        }

        // Alerts created while the layout is already attached would otherwise miss onAttached,
        // because onAttachedToWindow runs only on the next attach.
        if (isAttachedToWindow()) {
            for (AlertView<?> alert : alerts) {
                alert.onAttached();
            }
        }
    }

    public void showAlert(AlertType alertType) {
        if (alerts == null) {
            return;
        }
        // Keeps looping after a match, so every alert with the requested type is shown, not just
        // the first.
        for (AlertView<?> alert : alerts) {
            if (alert.getAlertType() == alertType) {
                alert.show();
            }
        }
    }

    public void hideAlert(AlertType alertType) {
        if (alerts == null) {
            return;
        }

        // Like showAlert, acts on every matching alert, and an alert with no view ignores the
        // call.
        for (AlertView<?> alert : alerts) {
            if (alert.getAlertType() == alertType) {
                alert.hide();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (alerts != null) {
            for (AlertView<?> alert : alerts) {
                alert.onAttached();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (alerts != null) {
            for (AlertView<?> alert : alerts) {
                // Alerts added by a bind after this detach get onAttached only when the layout is
                // attached again.
                alert.onDetached();
            }
        }
    }
}
