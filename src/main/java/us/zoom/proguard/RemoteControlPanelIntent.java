/*
 * Defines the panel events sent to the remote control view model as IRemoteControlIntent values:
 * one shared Interrupt instance and four kinds that carry a value (a privilege change, a
 * control-button click, a new host and a new view state). The private constructor keeps the
 * subclasses closed to those nested here, and each nested kind is final, so a handler that tests
 * for each kind covers every panel intent. The kinds that carry a value compare by that value, so
 * two intents built from the same value are equal.
 */
package us.zoom.proguard;

import java.util.Objects;

import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent;
import us.zoom.meeting.remotecontrol.view.RemoteControlFloaterContainerView;

/**
 * What happens to the remote control panel (the floater over the shared screen) that the remote control
 * view model handles.
 */
public abstract class RemoteControlPanelIntent implements IRemoteControlIntent {

    /** Controlling was interrupted. */
    public static final Interrupt Interrupt = new Interrupt();

    /**
     * Private, so only the nested classes can extend it; other code builds the value-carrying
     * kinds through their public constructors and uses the shared Interrupt instance.
     */
    private RemoteControlPanelIntent() {
    }

    public static final class Interrupt extends RemoteControlPanelIntent {
        /**
         * Interrupt has no state, and this private constructor leaves the Interrupt field as its
         * only instance, so the inherited identity equals is enough.
         */
        private Interrupt() {
        }

        @Override
        public String toString() {
            return "RemoteControlPanelIntent.Interrupt";
        }
    }

    /** The remote control privilege was granted ({@code enabled}) or taken back. */
    public static final class PrivilegeChange extends RemoteControlPanelIntent {
        private final boolean enabled;

        public PrivilegeChange(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }

        @Override
        public boolean equals(Object o) {
            // Equal when the other object is a PrivilegeChange with the same flag, so
            // PrivilegeChange(true) equals another PrivilegeChange(true) but not
            // PrivilegeChange(false); a null argument fails the instanceof test and gives false.
            return o instanceof PrivilegeChange && ((PrivilegeChange) o).enabled == enabled;
        }

        @Override
        public int hashCode() {
            // Hashes only the flag, as equals compares only the flag: Boolean.hashCode gives 1231
            // for true and 1237 for false.
            return Boolean.hashCode(enabled);
        }

        @Override
        public String toString() {
            return "RemoteControlPanelIntent.PrivilegeChange(enabled=" + enabled + ")";
        }
    }

    /** The control button of the floater {@code container} was clicked. */
    public static final class ControlButtonClick extends RemoteControlPanelIntent {
        private final RemoteControlFloaterContainerView container;

        public ControlButtonClick(RemoteControlFloaterContainerView container) {
            this.container = container;
        }

        public RemoteControlFloaterContainerView getContainer() {
            return container;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the containers by reference, not by their equals, so two clicks are equal
            // only when they came from the same floater view object.
            return o instanceof ControlButtonClick && ((ControlButtonClick) o).container == container;
        }

        @Override
        public int hashCode() {
            // identityHashCode pairs with the reference comparison in equals, and it gives 0 for a
            // null container, so a click without a container still hashes.
            return System.identityHashCode(container);
        }

        @Override
        public String toString() {
            return "RemoteControlPanelIntent.ControlButtonClick(container=" + container + ")";
        }
    }

    /** The share unit the panel drives is now {@code host}. */
    public static final class Host extends RemoteControlPanelIntent {
        private final RemoteControlHost host;

        public Host(RemoteControlHost host) {
            this.host = host;
        }

        public RemoteControlHost getHost() {
            return host;
        }

        @Override
        public boolean equals(Object o) {
            // Objects.equals accepts null on either side, so two Host intents with null hosts are
            // equal; otherwise it uses RemoteControlHost's equals.
            return o instanceof Host && Objects.equals(((Host) o).host, host);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode gives 0 for a null host, which keeps it consistent with the null
            // case in equals.
            return Objects.hashCode(host);
        }

        @Override
        public String toString() {
            return "RemoteControlPanelIntent.Host(host=" + host + ")";
        }
    }

    /** The remote control view state changed to {@code state}. */
    public static final class State extends RemoteControlPanelIntent {
        private final RemoteControlViewState state;

        public State(RemoteControlViewState state) {
            this.state = state;
        }

        public RemoteControlViewState getState() {
            return state;
        }

        @Override
        public boolean equals(Object o) {
            // RemoteControlViewState is a data class, so two State intents are equal when both of
            // its flags match; for example, State(RemoteControlViewState(true, false)) equals
            // another State built with the same two flags.
            return o instanceof State && Objects.equals(((State) o).state, state);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(state);
        }

        @Override
        public String toString() {
            return "RemoteControlPanelIntent.State(state=" + state + ")";
        }
    }
}
