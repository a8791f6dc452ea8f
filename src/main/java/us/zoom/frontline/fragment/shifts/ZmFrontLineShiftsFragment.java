package us.zoom.frontline.fragment.shifts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The frontline worker's Shifts page, the root of the tablet's Shifts tab. The frontline module's schedule is not
 * part of this slice of the app: the page shows its title.
 */
public class ZmFrontLineShiftsFragment extends ZMFragment {

    @NonNull
    public static ZmFrontLineShiftsFragment getInstance() {
        return new ZmFrontLineShiftsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.zm_frontline_tab_shifts);
        return title;
    }
}
