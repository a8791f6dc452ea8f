package us.zoom.zmsg.ptapp.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sink of the chat core's deep link maker ({@code DeepLinkV2Manager}): the core calls it with the links it made,
 * and it hands them to its listeners.
 */
public class DeepLinkV2ManagerUI {

    private static DeepLinkV2ManagerUI instance;

    private final CopyOnWriteArrayList<DeepLinkV2ManagerUIListener> listeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static synchronized DeepLinkV2ManagerUI getInstance() {
        if (instance == null) {
            instance = new DeepLinkV2ManagerUI();
        }
        return instance;
    }

    public void addListener(@Nullable DeepLinkV2ManagerUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@Nullable DeepLinkV2ManagerUIListener listener) {
        listeners.remove(listener);
    }

    /** Called by the core: the link to a direct chat with me, or null with the reason (notableErrorType). */
    protected void OnMake1to1LinkCallback(@Nullable String link, int notableErrorType) {
        try {
            for (DeepLinkV2ManagerUIListener listener : listeners) {
                listener.onMake1to1LinkCallback(link, notableErrorType);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public static class DeepLinkV2ManagerUIListener {
        public void onMake1to1LinkCallback(@Nullable String link, int notableErrorType) {
        }
    }
}
