/*
 * Bottom sheet behavior that takes no part in nested scrolling from its content. Three
 * nested-scroll callbacks are overridden without calling the base class, so its drag and settle
 * logic for nested scrolls never runs.
 */
package us.zoom.meeting.multitasking.controller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ZmMultitaskingBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {


    public ZmMultitaskingBottomSheetBehavior() {
        super();
    }

    public ZmMultitaskingBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returning false leaves every pre-fling to the scrolling target instead of letting the sheet
     * claim it.
     */
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {

    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Reports zero vertical consumption, so the whole dy passes to the scrolling child and the
        // sheet itself does not move.
        consumed[1] = 0;
    }
}
