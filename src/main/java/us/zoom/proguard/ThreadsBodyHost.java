package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.zmsg.view.mm.MMThreadsRecyclerView;

/**
 * The screen that shows a chat's body (its list of threads) for the body's presenter.
 */
public interface ThreadsBodyHost extends ThreadsViewHost {

    @NonNull
    MessengerProvider getMessengerProvider();

    /** The chat core and navigation of the screen. */
    @NonNull
    MessageContext getChatContext();

    @NonNull
    Lifecycle getLifecycle();

    @NonNull
    MMThreadsRecyclerView getRecyclerView();

    /** The bar that leads to a message, null if the screen has none. */
    @Nullable
    ThreadStickyHandler getStickyHandler();

    /** The screen is on show and its list follows the core's events at once. */
    boolean isActive();

    /** A page of threads came from the core. */
    void onThreadDataResult(@Nullable IMProtos.ThreadDataResult result);

    /** The chat that the body shows changed. */
    void onSessionChanged();

    void setRefreshing(boolean refreshing);
}
