/*
 * Finds the ZMActivity behind a view's context; gives null for a null view or when none is found.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/** Finds the app's activity that shows a view. */
public final class ViewActivityHelper {

    private ViewActivityHelper() {
    }

    @Nullable
    public static ZMActivity getActivity(@Nullable View view) {
        Context context = view == null ? null : view.getContext();
        // A view's context may be wrapped, for example by a theme, so each pass steps to the base
        // context until a ZMActivity or a non-wrapper turns up.
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                return (ZMActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
