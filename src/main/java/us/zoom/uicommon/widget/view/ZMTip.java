package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/** A bubble of content with a border, laid out by its {@link ZMTipLayer} next to the view it points at. */
public class ZMTip extends LinearLayout {

    private final GradientDrawable mShape = new GradientDrawable();
    private View mAnchor;
    private int mSide;

    public ZMTip(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackground(mShape);
    }

    @Override
    public void setBackgroundColor(int color) {
        mShape.setColor(color);
    }

    public void setBorderColor(int color) {
        mShape.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
    }

    /** Points the tip at {@code anchor}: below it (side 1) or above it (any other side). */
    public void setAnchor(View anchor, int side) {
        mAnchor = anchor;
        mSide = side;
        requestLayout();
    }

    View getAnchor() {
        return mAnchor;
    }

    int getSide() {
        return mSide;
    }
}
