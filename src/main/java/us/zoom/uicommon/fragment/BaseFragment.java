/*
 * Gives the fragment an EventTaskManager, built with the fragment itself, that is active only from
 * onResume to onPause; dismiss closes the page through the inherited finishFragment.
 */
package us.zoom.uicommon.fragment;

import androidx.annotation.Nullable;

import us.zoom.proguard.EventTaskManager;
import us.zoom.proguard.IUIElement;

public class BaseFragment extends ZMFragment implements IUIElement {

    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    /** Runs the work pushed for this fragment once it is resumed. */
    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    /** Closes the page. */
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventTaskManager.setActive(true);
    }

    @Override
    public void onPause() {
        // Turned off before super.onPause, the mirror of onResume, which turns it on after super.
        eventTaskManager.setActive(false);
        super.onPause();
    }
}
