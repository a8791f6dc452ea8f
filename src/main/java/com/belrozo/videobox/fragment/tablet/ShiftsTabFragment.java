/*
 * Tablet tab that shows the shifts screen as its root fragment and listens for fragment results
 * under one route key from onCreate until onDestroy.
 */
package com.belrozo.videobox.fragment.tablet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.frontline.fragment.shifts.ZmFrontLineShiftsFragment;

public class ShiftsTabFragment extends TabletBaseFragment {
    /**
     * Request key used to register the listener, to clear it and to match results in the switch,
     * so senders must use this exact string.
     */
    public static final String TABLET_SHIFTS_FRAGMENT_ROUTE = "tablet_shifts_fragment_route";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addTabletRootFragment(ZmFrontLineShiftsFragment.getInstance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and cleared in onDestroy, so the listener lasts exactly as long as the
        // fragment.
        setFragmentResultListener(TABLET_SHIFTS_FRAGMENT_ROUTE);
    }

    @Override
    public void onDestroy() {
        clearFragmentResultListener(TABLET_SHIFTS_FRAGMENT_ROUTE);
        super.onDestroy();
    }

    @Override
    void handleTabletFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        switch (requestKey) {
            case TABLET_SHIFTS_FRAGMENT_ROUTE:
                break;
        }
    }
}
