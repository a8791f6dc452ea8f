package com.belrozo.videobox.fragment.settings;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** The user's steps on the Settings tab, for the tests of the jobs that start there. */
public final class SettingsSteps {

    private SettingsSteps() {
    }

    /** Opens the home screen on its Settings tab. */
    public static IMActivity openSettings() {
        // The tab extra is set before setup, so the screen's first layout already shows Settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 4);
        // setup() runs the activity through create, start and resume, so the menu rows exist when
        // this returns. Each call builds a new home screen.
        return Robolectric.buildActivity(IMActivity.class, intent).setup().get();
    }

    /** The row of the menu titled {@code title}; null when Settings doesn't show it. */
    public static View row(IMActivity home, String title) {
        ViewGroup menus = home.findViewById(R.id.zm_settings_menus);
        for (int i = 0; i < menus.getChildCount(); i++) {
            View row = menus.getChildAt(i);
            // Every child of the menu list must carry a title view, or this throws. contentEquals
            // compares the text even when getText returns a styled CharSequence.
            if (title.contentEquals(((TextView) row.findViewById(R.id.zm_settings_menu_title)).getText())) {
                return row;
            }
        }
        return null;
    }

    /** Opens Settings and taps the menu {@code title}; returns the home screen, which started the menu's page. */
    public static IMActivity tap(String title) {
        IMActivity home = openSettings();
        // A title that Settings doesn't show makes row() return null, and this call then throws.
        row(home, title).performClick();
        return home;
    }
}
