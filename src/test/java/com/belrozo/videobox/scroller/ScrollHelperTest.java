/*
 * Checks the scroll helpers that createHelper makes for a vertical style and a horizontal style,
 * against lists with known geometry. The list helper builds a 500 by 500 RecyclerView of ten 100
 * by 100 rows and measures and lays it out by hand, so every expected position follows from simple
 * arithmetic. The test then scrolls each list and asks its helper again.
 */
package com.belrozo.videobox.scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scroll helpers of up-and-down (style 0) and sideways (style 1) lists find the items shown. */
@RunWith(RobolectricTestRunner.class)
public class ScrollHelperTest {

    @Test
    public void helpersFindTheVisibleItemsAndTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView vertical = list(activity, RecyclerView.VERTICAL);
        ScrollHelper helper = ScrollHelper.Companion.createHelper(0);
        assertEquals(0, helper.getFirstVisiblePosition(vertical));
        assertEquals(4, helper.getLastVisiblePosition(vertical)); // 5 rows of 100 in 500
        // The snap position is the row under the middle: 500 / 2 = 250 lies in row 2, which spans
        // 200 to 300.
        assertEquals(2, helper.getSnapPosition(vertical));
        assertFalse(helper.isAtEnd(vertical));
        // Ten rows give 1000 pixels of content in a 500 pixel view, so the scroll stops at 500 and
        // rows 5 to 9 fill the view.
        vertical.scrollBy(0, 1000);
        assertEquals(5, helper.getFirstVisiblePosition(vertical));
        assertTrue(helper.isAtEnd(vertical));
        assertEquals(new RectF(0, 40, 30, 100), helper.computeHighlightRect(30f, 0, 70, vertical));
        // The expected rectangle is the one passed in, clipped to the list: left -20 becomes 0,
        // and right 600 and bottom 700 become 500.
        assertEquals(new RectF(0, 450, 500, 500), helper.computeBounds(-20, 450, 600, 700, vertical));

        RecyclerView horizontal = list(activity, RecyclerView.HORIZONTAL);
        ScrollHelper sideways = ScrollHelper.Companion.createHelper(1);
        assertEquals(4, sideways.getLastVisiblePosition(horizontal));
        // After 260 pixels the middle of the view sits at 260 + 250 = 510, inside item 5 (500 to
        // 600), and 260 is short of the 500 maximum, so the end is not reached.
        horizontal.scrollBy(260, 0);
        assertEquals(5, sideways.getSnapPosition(horizontal));
        assertFalse(sideways.isAtEnd(horizontal));
    }

    private static RecyclerView list(Activity activity, int orientation) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        activity.setContentView(list);
        // Measuring and laying out by hand gives the layout manager its children at once, without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        return list;
    }
}
