package us.zoom.proguard;

/**
 * A page that handles the back key itself.
 */
public interface BackPressHandler {

    /** Whether the page handled the back key. */
    boolean onbackpressed();
}
