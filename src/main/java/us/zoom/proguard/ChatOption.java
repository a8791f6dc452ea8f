package us.zoom.proguard;

/**
 * The features of a chat (team chat, meeting chat, ...) that its screens switch on and off.
 */
public interface ChatOption {

    /** The chat has My Notes (the session with myself). */
    boolean isMyNotesEnabled();
}
