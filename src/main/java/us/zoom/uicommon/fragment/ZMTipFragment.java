package us.zoom.uicommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.uicommon.widget.view.ZMTipLayer;

/** A dialog fragment that shows the tip its subclass makes, in a tip layer. */
public abstract class ZMTipFragment extends ZMDialogFragment {

    @Nullable
    private ZMTip mTip;

    @Nullable
    public abstract ZMTip onCreateTip(@NonNull Context ctx, @NonNull LayoutInflater inflater,
                                      @Nullable Bundle savedInstanceState);

    @Nullable
    public ZMTip getTip() {
        return mTip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZMTipLayer layer = new ZMTipLayer(requireContext());
        mTip = onCreateTip(requireContext(), inflater, savedInstanceState);
        if (mTip != null) {
            layer.addView(mTip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layer;
    }
}
