package us.zoom.proguard;

import androidx.annotation.NonNull;

/** Holds the chat core the screens work with: the team chat {@link MessengerInstance}. */
public final class MessengerInstanceHolder {

    private MessengerInstanceHolder() {
    }

    @NonNull
    public static MessengerInstance getInstance() {
        return MessengerInstance.getInstance();
    }
}
