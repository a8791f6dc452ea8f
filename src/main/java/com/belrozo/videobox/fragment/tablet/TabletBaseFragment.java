package com.belrozo.videobox.fragment.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * A tab of the tablet's home: it shows its root page in its own pane, and hears the results that the pages shown in
 * the pane give under the tab's routes.
 */
public abstract class TabletBaseFragment extends ZMFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout pane = new FrameLayout(inflater.getContext());
        pane.setId(R.id.zm_tablet_root_container);
        return pane;
    }

    /** Shows the tab's root page in its pane (once: a restored tab keeps the page it had). */
    protected void addTabletRootFragment(@NonNull Fragment fragment) {
        if (getChildFragmentManager().findFragmentById(R.id.zm_tablet_root_container) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.zm_tablet_root_container, fragment).commitNow();
    }

    protected void setFragmentResultListener(@NonNull String requestKey) {
        getChildFragmentManager().setFragmentResultListener(requestKey, this, this::handleTabletFragmentResult);
    }

    protected void clearFragmentResultListener(@NonNull String requestKey) {
        getChildFragmentManager().clearFragmentResultListener(requestKey);
    }

    abstract void handleTabletFragmentResult(@NonNull String requestKey, @NonNull Bundle result);
}
