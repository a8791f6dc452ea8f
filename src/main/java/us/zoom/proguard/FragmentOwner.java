package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Something that owns a fragment, for the UI helpers that work on it; a fragment owns itself.
 */
public interface FragmentOwner {

    @NonNull
    default Fragment fragment() {
        return (Fragment) this;
    }
}
