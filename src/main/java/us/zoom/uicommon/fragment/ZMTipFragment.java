package us.zoom.uicommon.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * A tip shown over a screen under its tag; the tips shown now are known by their tags.
 */
public class ZMTipFragment extends DialogFragment {
    private static final Set<String> shownTips = new HashSet<>();

    public static boolean isTipShown(String tag) {
        return shownTips.contains(tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shownTips.add(getTag());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shownTips.remove(getTag());
    }
}
