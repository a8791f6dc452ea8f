package us.zoom.proguard;

import android.content.ComponentCallbacks2;

/**
 * The fragment of the launcher page: it also handles the back key itself, and frees memory when the system asks.
 */
public interface ZappPageHost extends ZappStartPageHost, FragmentOwner, ComponentCallbacks2 {

    /** Whether the page handled the back key itself. */
    default boolean onBackPressed() {
        return false;
    }
}
