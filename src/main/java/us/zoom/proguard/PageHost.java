package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * The host of a compose page (the activity or fragment that shows it): the page reaches its activity through it and
 * asks it to close the page.
 */
public interface PageHost {

    @NonNull
    FragmentActivity getAttachedActivity();

    void requestClosePage();
}
