package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fragment helpers. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** The manager the fragment is in, null when it isn't added. */
    @Nullable
    public static FragmentManager getFragmentManager(@Nullable Fragment fragment) {
        return fragment == null || !fragment.isAdded() ? null : fragment.getParentFragmentManager();
    }
}
