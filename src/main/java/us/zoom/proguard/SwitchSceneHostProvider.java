package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import us.zoom.module.api.meeting.ISwitchSceneHost;

/**
 * Finds the host of the meeting's scene switching: the service that the meeting module offers, and the scene host of
 * a meeting screen (the activity itself, or the fragment in it that switches the scenes).
 */
public final class SwitchSceneHostProvider {

    private SwitchSceneHostProvider() {
    }

    /** The meeting module's scene switching service, null outside the meeting. */
    @Nullable
    public static ISwitchSceneHost getSwitchSceneHost() {
        return ServiceLocator.getInstance().getService(ISwitchSceneHost.class);
    }

    /** The scene host of the activity's meeting screen, or null when the activity shows no scenes. */
    @Nullable
    public static SwitchSceneHost getHost(@Nullable FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        if (activity instanceof SwitchSceneHost) {
            return (SwitchSceneHost) activity;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            SwitchSceneHost host = findIn(fragment);
            if (host != null) {
                return host;
            }
        }
        return null;
    }

    /** The scene host of the screen that shows the view. */
    @Nullable
    public static SwitchSceneHost findSwitchSceneHost(@NonNull View view) {
        return getHost(findActivity(view.getContext()));
    }

    @Nullable
    private static SwitchSceneHost findIn(@NonNull Fragment fragment) {
        if (fragment instanceof SwitchSceneHost) {
            return (SwitchSceneHost) fragment;
        }
        if (!fragment.isAdded()) {
            return null;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            SwitchSceneHost host = findIn(child);
            if (host != null) {
                return host;
            }
        }
        return null;
    }

    @Nullable
    private static FragmentActivity findActivity(@Nullable Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
