package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ListItem;

/**
 * The adapter of a list of {@link ListItem}s shown in a ListView; the subclass draws the rows.
 */
public abstract class ZMListAdapter<T extends ListItem> extends BaseAdapter {

    @NonNull
    protected final Context mContext;
    @NonNull
    private final List<T> mList = new ArrayList<>();

    public ZMListAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Shows {@code list} in place of the current items.
     */
    public void setList(@Nullable List<? extends T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : item.getViewType();
    }
}
