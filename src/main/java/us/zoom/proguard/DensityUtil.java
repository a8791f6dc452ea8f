/*
 * Converts dp to pixels and reads display sizes from a context's display metrics, or from the
 * system's when the context is null. It judges tablet and large-screen layouts from the
 * configuration and finds the FragmentActivity behind a view. It also picks a fragment's lifecycle
 * owner and opens links in another app. Several methods are aliases that only forward to another.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

public final class DensityUtil {

    private static final String TAG = "DensityUtil";

    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        // Resources.getSystem() carries no context's configuration, so a null context gives the
        // system-wide metrics.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return res.getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // The result is rounded to the nearest pixel: 10dp at density 2.75 is 27.5, which rounds
        // to 28.
        return Math.round(dp * metrics(context).density);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(null, dp);
    }

    /**
     * The size in pixels of the area the metrics describe, which swaps with the orientation.
     */
    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** A tablet layout is used from a smallest width of 600dp. */
    public static boolean isTabletMode(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Both LARGE and XLARGE pass, since the size constants rise with the screen size.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasInflatedId(ViewStub stub) {
        return stub != null && stub.getInflatedId() != View.NO_ID;
    }

    public static FragmentActivity getFragmentActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // A view in a themed or otherwise wrapped context holds a ContextWrapper, so base contexts
        // are followed until an activity turns up. An activity that is not a FragmentActivity
        // yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity findActivity(View view) {
        return getFragmentActivity(view);
    }

    /** The fragment's view owner while its view exists, else the fragment itself. */
    public static LifecycleOwner getLifecycleOwner(Fragment fragment) {
        // getViewLifecycleOwner throws while the fragment has no view, so the fragment itself
        // stands in then.
        if (fragment.getView() != null) {
            return fragment.getViewLifecycleOwner();
        }
        return fragment;
    }

    public static void openUrl(Context context, String url) {
        openURL(context, url);
    }

    public static boolean openURL(Context context, String url) {
        if (context == null || StringUtil.isEmptyOrNull(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android needs a new task for an activity started from a context that is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error(TAG, e, "openURL failed, url=%s", url);
            return false;
        }
    }
}
