package us.zoom.proguard;

import android.view.ViewGroup;

import us.zoom.zmsg.view.mm.thread.SessionModel;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

/**
 * The host of the alerts over a chat's list: the container their views are placed in, the chat core, the chat's
 * session and its body's presenter, and the screen.
 */
public interface AlertHost {

    ViewGroup getContainer();

    MessengerInstance getMessengerInst();

    SessionModel getSessionModel();

    ThreadsViewHost getViewHost();

    ThreadsBodyPresenter<?> getPresenter();
}
