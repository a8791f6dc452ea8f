package us.zoom.proguard;

import android.view.ViewGroup;

/**
 * The host of the alerts over a message list: the container their views are placed in, and the chat core of the
 * list.
 */
public interface AlertHost {

    ViewGroup getContainer();

    MessengerInstance getMessengerInst();
}
