/*
 * Holds one session's name, enabled, pinned and loaded flags, plus an optional BuddyStatus. The
 * getters are public, but pinned, loaded, status and later name changes can be written only
 * through the inner StateEditor. StateEditor's constructor is private, so only SessionState itself
 * can create one, and its protected createStateEditor is the entry point for code in the same
 * package. Editors write straight into the enclosing instance, so every holder of that
 * SessionState sees each change.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class SessionState {
    /**
     * Both flags start false, and only a StateEditor changes them afterwards.
     */
    private boolean pinned = false;

    private boolean loaded = false;

    public boolean isPinned() {
        return pinned;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    @NonNull
    private String name;

    /**
     * Protected, so instances are created from the same package, as SessionModel and
     * SessionStatusHelper do.
     */
    protected SessionState(
        @NonNull String name,
        boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * Stays null until an editor sets it. SessionModel then reports the session as not available,
     * not external and not guest.
     */
    @Nullable
    private BuddyStatus status;

    /**
     * Has no setters, so changing a buddy's flags means building a new BuddyStatus and passing it
     * to setStatus.
     */
    public static class BuddyStatus {

        private final ZmBuddyMetaInfo metaInfo;
        private boolean available;
        private boolean external;
        private boolean guest;

        public BuddyStatus(
            boolean available,
            boolean external,
            boolean guest,
            ZmBuddyMetaInfo metaInfo) {
            this.available = available;
            this.external = external;
            this.guest = guest;
            this.metaInfo = metaInfo;
        }

        public ZmBuddyMetaInfo getMetaInfo() {
            return metaInfo;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isExternal() {
            return external;
        }

        public boolean isGuest() {
            return guest;
        }
    }

    protected StateEditor createStateEditor() {
        return new StateEditor();
    }

    public String getName() {
        return name;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BuddyStatus getStatus() {
        return status;
    }

    public class StateEditor {

        public void setName(String name) {
            // Stores "" in place of null so that name keeps its non-null annotation true.
            SessionState.this.name = name != null ? name : "";
        }

        public void setPinned(boolean pinned) {
            SessionState.this.pinned = pinned;
        }

        protected void setEnabled(boolean enabled) {
            SessionState.this.enabled = enabled;
        }

        private StateEditor() {

        }

        public void setLoaded(boolean loaded) {
            SessionState.this.loaded = loaded;
        }

        public void setStatus(BuddyStatus status) {
            SessionState.this.status = status;
        }
    }
}
