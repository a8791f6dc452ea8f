package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The Zoom Apps module's events on the app's event bus.
 */
public final class EventMessages {

    private EventMessages() {
    }

    /** The sidecar's new address (of the given kind). */
    public static class SidecarUrl {
        private final int type;
        @NonNull
        private final String url;

        public SidecarUrl(int type, @NonNull String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        @NonNull
        public String getUrl() {
            return url;
        }
    }
}
