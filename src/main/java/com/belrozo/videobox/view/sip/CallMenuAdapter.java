package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.BaseMenuItem;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmBaseMenuAdapter;

/**
 * The adapter of a call's menu: the menu's entries under a title row (the call's peer or number). The title row is
 * not an entry: it can't be picked. With an empty title the adapter shows the entries alone.
 */
public abstract class CallMenuAdapter<T extends BaseMenuItem> extends ZmBaseMenuAdapter<T> {

    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int TITLE_PADDING_DP = 16;

    @NonNull
    private final Context context;
    @Nullable
    private final String title;

    public CallMenuAdapter(@NonNull Context context, @Nullable String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    private boolean hasTitle() {
        return !StringUtil.isEmptyOrNull(title);
    }

    @Override
    public int getCount() {
        return super.getCount() + (hasTitle() ? 1 : 0);
    }

    @Nullable
    @Override
    public T getItem(int position) {
        return super.getItem(hasTitle() ? position - 1 : position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hasTitle() && position == 0 ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !hasTitle();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // the base adapter looks the entry up through getItem(position), which skips the title row
            return super.getView(position, convertView, parent);
        }
        TextView titleView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (TITLE_PADDING_DP * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(title);
        return titleView;
    }
}
