package us.zoom.proguard;

/** What the toolbar does when the user picks an action on a meeting of another device. */
public class CompanionSwitchOptions {

    private final boolean accessibilityMode;
    private final Listener listener;

    public CompanionSwitchOptions(boolean accessibilityMode, Listener listener) {
        this.accessibilityMode = accessibilityMode;
        this.listener = listener;
    }

    public boolean isAccessibilityMode() {
        return accessibilityMode;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onConnectAsCompanion(CompanionSwitchController controller);

        void onSwitch(CompanionSwitchController controller);

        void onSwitchToMyDevice(CompanionSwitchController controller);
    }
}
