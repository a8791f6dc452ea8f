package us.zoom.frontline.fragment.today;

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
 * The frontline worker's Today page, the root of the tablet's Today tab. The frontline module's schedule is not
 * part of this slice of the app: the page shows its title.
 */
public class ZmFrontLineTodayFragment extends ZMFragment {

    @NonNull
    public static ZmFrontLineTodayFragment getInstance() {
        return new ZmFrontLineTodayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.zm_frontline_tab_today);
        return title;
    }
}
