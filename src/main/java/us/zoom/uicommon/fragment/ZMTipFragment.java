/*
 * Shows the tip that the subclass makes in onCreateTip inside a new ZMTipLayer, which becomes the
 * fragment's view. A set of tags records which tip fragments exist: a tag is added in onCreate and
 * removed in onDestroy, so isTipShown can answer by tag from anywhere. getTip returns the tip
 * built by the last onCreateView.
 */
package us.zoom.uicommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.uicommon.widget.view.ZMTipLayer;

/** A dialog fragment that shows the tip its subclass makes, in a tip layer; the tips shown now are known by their tags. */
public abstract class ZMTipFragment extends ZMDialogFragment {

    /**
     * Static, so all instances share it; since tags are set entries, two fragments with one tag
     * share an entry, and the first one destroyed removes it.
     */
    private static final Set<String> shownTips = new HashSet<>();

    @Nullable
    private ZMTip mTip;

    @Nullable
    public abstract ZMTip onCreateTip(@NonNull Context ctx, @NonNull LayoutInflater inflater,
                                      @Nullable Bundle savedInstanceState);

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

    @Nullable
    public ZMTip getTip() {
        return mTip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZMTipLayer layer = new ZMTipLayer(requireContext());
        // May be null, and then the layer is returned empty.
        mTip = onCreateTip(requireContext(), inflater, savedInstanceState);
        if (mTip != null) {
            layer.addView(mTip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layer;
    }
}
