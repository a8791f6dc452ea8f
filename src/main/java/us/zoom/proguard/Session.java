package us.zoom.proguard;

/**
 * The session that the Zoom Events pages run in.
 */
public interface Session {
}
