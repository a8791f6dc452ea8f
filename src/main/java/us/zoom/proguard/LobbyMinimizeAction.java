package us.zoom.proguard;

/** Minimizes the events lobby that the toolbar's meeting list opened. */
public class LobbyMinimizeAction {

    private final Callback callback;

    public LobbyMinimizeAction(Callback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.onMinimize();
    }

    public interface Callback {
        void onMinimize();
    }
}
