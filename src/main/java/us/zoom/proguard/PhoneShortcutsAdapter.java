package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** The shortcuts row of the SMS compose bar ({@code fragment}). */
public class PhoneShortcutsAdapter extends BaseShortcutsAdapter {
    /**
     * Builds the SMS compose bar's row; only the context goes to BaseShortcutsAdapter.
     */
    public PhoneShortcutsAdapter(@NonNull Context context, @NonNull Fragment fragment) {
        super(context);
    }
}
