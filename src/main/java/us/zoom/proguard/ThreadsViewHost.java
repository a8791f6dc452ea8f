package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The screen that a chat's views (its list, its alerts) are shown in.
 */
public interface ThreadsViewHost {
    @NonNull
    Fragment getFragment();
}
