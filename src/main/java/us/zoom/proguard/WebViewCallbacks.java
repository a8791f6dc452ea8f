/*
 * Gives each fragment event a default that does nothing, so an implementer overrides only the
 * events it needs. onCreateView returns null by default, which means the implementer supplies no
 * view unless it overrides that method.
 */
package us.zoom.proguard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The fragment events that a web page's UI logic takes from the fragment that shows it.
 */
public interface WebViewCallbacks {

    @Nullable
    default View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return null;
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroyView() {
    }

    default void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
