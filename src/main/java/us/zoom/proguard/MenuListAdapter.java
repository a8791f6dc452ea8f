package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The adapter of a menu shown as a plain list of entries.
 */
public abstract class MenuListAdapter<T extends BaseMenuItem> extends ZmBaseMenuAdapter<T> {

    public MenuListAdapter(@NonNull Context context) {
        super(context);
    }
}
