/*
 * A LinearLayoutManager whose horizontal and vertical scrolling can each be switched off. It
 * overrides the two canScroll checks that RecyclerView consults before it scrolls, and setters
 * change each axis at any time.
 */
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    private boolean verticalScrollEnabled = true;
    private boolean horizontalScrollEnabled = true;

    public NonScrollableLinearLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Only the axis matching the orientation starts enabled. For example, VERTICAL gives
        // vertical true and horizontal false. Either setter can later turn the other axis on.
        verticalScrollEnabled = orientation == RecyclerView.VERTICAL;
        horizontalScrollEnabled = orientation == RecyclerView.HORIZONTAL;
    }

    public void setHorizontalScrollEnabled(boolean enabled) {
        horizontalScrollEnabled = enabled;
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        verticalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }
}
