/*
 * Runs the normal frame layout first, then repositions each ZMTip child that has an anchor. Both
 * screen positions are converted to layer coordinates, and the tip is left-aligned with its
 * anchor. It goes below the anchor for side 1 and above it otherwise.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The layer that shows tips: each tip with an anchor sits below (or above) it, inside the layer. */
public class ZMTipLayer extends FrameLayout {

    public ZMTipLayer(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] layer = new int[2];
        getLocationOnScreen(layer);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View anchor = child instanceof ZMTip ? ((ZMTip) child).getAnchor() : null;
            if (anchor == null) {
                continue;
            }
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            // The left edge is clamped so the tip stays inside the layer's width; a tip wider than
            // the layer is pinned at 0.
            int x = Math.max(0, Math.min(at[0] - layer[0], getWidth() - child.getMeasuredWidth()));
            int y = ((ZMTip) child).getSide() == 1 ? at[1] - layer[1] + anchor.getHeight()
                    : at[1] - layer[1] - child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
