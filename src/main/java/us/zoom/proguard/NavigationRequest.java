package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.module.api.PageAction;

/**
 * A request to the main module to show, hide or remove a fragment page in the main screen (by its class and tag),
 * with the page's arguments, and whether the current page is finished (closed) on the way.
 */
public class NavigationRequest {

    @NonNull
    private final PageAction action;
    @NonNull
    private final Class<? extends Fragment> fragmentClass;
    @NonNull
    private final String tag;
    @Nullable
    private Bundle bundle;
    private boolean finishCurrent = true;

    public NavigationRequest(@NonNull PageAction action, @NonNull Class<? extends Fragment> fragmentClass,
                             @NonNull String tag) {
        this.action = action;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
    }

    @NonNull
    public PageAction getAction() {
        return action;
    }

    @NonNull
    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean isFinishCurrent() {
        return finishCurrent;
    }

    public void setFinishCurrent(boolean finishCurrent) {
        this.finishCurrent = finishCurrent;
    }
}
