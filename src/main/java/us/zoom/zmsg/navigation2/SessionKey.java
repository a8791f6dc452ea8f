package us.zoom.zmsg.navigation2;

import androidx.annotation.NonNull;

/**
 * The session a navigation opens, and the host it is opened from.
 */
public class SessionKey {
    @NonNull
    private final String sessionId;
    @NonNull
    private Host host;

    public SessionKey(@NonNull String sessionId, @NonNull Host host) {
        this.sessionId = sessionId;
        this.host = host;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public Host getHost() {
        return host;
    }

    public void setHost(@NonNull Host host) {
        this.host = host;
    }
}
