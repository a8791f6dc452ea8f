/*
 * Mutable state of one push-to-talk channel. The id and name are fixed at construction, and the
 * flags, the member count and the two request ids change through setters.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A push-to-talk channel as the app shows it: its id and name, and its state here (started, joined, someone
 * talking, this user holding the mic, the members active), with the zApp requests waiting for the start and stop.
 */
public class PttChannelBean {

    @NonNull
    private final String channelId;
    @Nullable
    private final String channelName;
    private boolean started;
    private boolean joined;
    private boolean talking;
    private boolean micHeld;
    /**
     * Stored as given, with no range check.
     */
    private int activeCount;
    /**
     * Null until setStartSrid is called. The same holds for stopSrid.
     */
    @Nullable
    private String startSrid;
    @Nullable
    private String stopSrid;

    /**
     * Only the id and name are set here, so a new channel starts not started, not joined, not
     * talking, without the mic, with zero active members and no request ids.
     */
    public PttChannelBean(@NonNull String channelId, @Nullable String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    @Nullable
    public String getChannelName() {
        return channelName;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isTalking() {
        return talking;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public boolean isMicHeld() {
        return micHeld;
    }

    public void setMicHeld(boolean micHeld) {
        this.micHeld = micHeld;
    }

    public int getActiveCount() {
        return activeCount;
    }

    /**
     * Any int is accepted, including zero and negative values.
     */
    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    @Nullable
    public String getStartSrid() {
        return startSrid;
    }

    public void setStartSrid(@Nullable String startSrid) {
        this.startSrid = startSrid;
    }

    @Nullable
    public String getStopSrid() {
        return stopSrid;
    }

    public void setStopSrid(@Nullable String stopSrid) {
        this.stopSrid = stopSrid;
    }
}
