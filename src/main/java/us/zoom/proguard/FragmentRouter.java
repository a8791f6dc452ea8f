package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Sends a routing order (e.g. close the fragment shown in a tablet's pane) to the screen that routes the panes'
 * fragments, as a fragment result under its route key.
 */
public final class FragmentRouter {

    private FragmentRouter() {
    }

    public static void route(@NonNull String key, @NonNull String value, @NonNull FragmentManager fragmentManager,
                             @NonNull String routeKey) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        fragmentManager.setFragmentResult(routeKey, bundle);
    }
}
