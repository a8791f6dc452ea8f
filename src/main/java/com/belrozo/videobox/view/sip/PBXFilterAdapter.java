/*
 * Draws each FilterItem of the list as a CheckedTextView whose text, check state and enabled state
 * come from that item.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ZMListAdapter;

import us.zoom.proguard.FilterItem;

/**
 * The adapter of a phone history's filter list: one row per filter with its label, and a check mark on the
 * checked one.
 */
public class PBXFilterAdapter<T extends FilterItem> extends ZMListAdapter<T> {

    private static final int ROW_PADDING_HORIZONTAL_DP = 16;
    private static final int ROW_PADDING_VERTICAL_DP = 12;

    public PBXFilterAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * A single view type lets any recycled row be reused at any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CheckedTextView row;
        // Only a newly made row gets its padding, gravity, text size and check mark; a recycled
        // row keeps them from its first setup.
        if (convertView instanceof CheckedTextView) {
            row = (CheckedTextView) convertView;
        } else {
            row = new CheckedTextView(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            row.setPadding((int) (ROW_PADDING_HORIZONTAL_DP * density), (int) (ROW_PADDING_VERTICAL_DP * density),
                    (int) (ROW_PADDING_HORIZONTAL_DP * density), (int) (ROW_PADDING_VERTICAL_DP * density));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            TypedValue tv = new TypedValue();
            // The check mark is the theme's single-choice indicator; if the theme does not resolve
            // that attribute, the row has none.
            if (mContext.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, tv, true)) {
                row.setCheckMarkDrawable(tv.resourceId);
            }
        }
        T item = getItem(position);
        // A null item leaves a recycled row with the text and state of its previous item.
        if (item != null) {
            row.setText(item.getLabel());
            row.setChecked(item.isChecked());
            row.setEnabled(item.isSelectable());
        }
        return row;
    }
}
