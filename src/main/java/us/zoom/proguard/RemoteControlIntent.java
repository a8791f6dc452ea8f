package us.zoom.proguard;

import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent;

/**
 * The changes of the remote control session's status that the remote control view model handles.
 * Each kind is a single instance, reached by the field of its name.
 */
public abstract class RemoteControlIntent implements IRemoteControlIntent {

    /** Remote control started. */
    public static final Start Start = new Start();
    /** Remote control resumed. */
    public static final Resume Resume = new Resume();
    /** The remote control connection came back. */
    public static final Reconnect Reconnect = new Reconnect();
    /** The sharer granted remote control to me. */
    public static final Grant Grant = new Grant();
    /** Remote control stopped. */
    public static final Stop Stop = new Stop();
    /** Input to the remote screen was enabled. */
    public static final EnableInput EnableInput = new EnableInput();
    /** Input to the remote screen was disabled. */
    public static final DisableInput DisableInput = new DisableInput();

    private RemoteControlIntent() {
    }

    @Override
    public String toString() {
        return "RemoteControlIntent." + getClass().getSimpleName();
    }

    public static final class Start extends RemoteControlIntent {
        private Start() {
        }
    }

    public static final class Resume extends RemoteControlIntent {
        private Resume() {
        }
    }

    public static final class Reconnect extends RemoteControlIntent {
        private Reconnect() {
        }
    }

    public static final class Grant extends RemoteControlIntent {
        private Grant() {
        }
    }

    public static final class Stop extends RemoteControlIntent {
        private Stop() {
        }
    }

    public static final class EnableInput extends RemoteControlIntent {
        private EnableInput() {
        }
    }

    public static final class DisableInput extends RemoteControlIntent {
        private DisableInput() {
        }
    }
}
