/*
 * Wraps a ListView and a TextView in a vertical LinearLayout, with the TextView registered as the
 * list's empty view, and passes adapter, click, selection and fast-scroll calls on to the list.
 * Its nested adapter base builds the index sections from getItemSortKey: each section is the
 * upper-cased first character of a key, or # for a null or empty key, in the order first met going
 * down the list.
 */
package us.zoom.uicommon.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with a quick search index: when enabled, its fast-scroll index jumps to the items by the first letter of
 * their sort keys. Shows a text in place of the list while the list is empty.
 */
public class QuickSearchListView extends LinearLayout {

    private final ListView mListView;
    private final TextView mEmptyView;

    public QuickSearchListView(Context context) {
        this(context, null);
    }

    public QuickSearchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mListView = new ListView(context);
        mEmptyView = new TextView(context);
        // The list takes all the space; ListView.setEmptyView switches visibility so that only one
        // of the two shows, depending on whether the adapter is empty.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView.setEmptyView(mEmptyView);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public Object getItemAtPosition(int position) {
        return mListView.getItemAtPosition(position);
    }

    public void setSelectionFromTop(int position, int y) {
        mListView.setSelectionFromTop(position, y);
    }

    /** The position of the first item shown below the point (x, y) from the list's top, -1 if none. */
    public int getTopPosition(int x, int y) {
        return mListView.pointToPosition(x, y);
    }

    public void setEmptyViewText(String text) {
        mEmptyView.setText(text);
    }

    public void setQuickSearchEnabled(boolean enabled) {
        // The quick search index is the ListView's own fast scroller, which reads its sections
        // from an adapter that implements SectionIndexer.
        mListView.setFastScrollEnabled(enabled);
    }

    /** An adapter whose items have sort keys; its sections are their first letters. */
    public abstract static class QuickSearchListDataAdapter extends BaseAdapter implements SectionIndexer {

        public abstract String getItemSortKey(Object item);

        /**
         * Rebuilt on every call by scanning all items, so each section lookup costs a full pass
         * over the list; letters keep the order they are first seen, not alphabetical order. For
         * keys Bob, alice, Ann the sections are B, A.
         */
        private List<String> letters() {
            List<String> letters = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                String letter = letterOf(i);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            return letters;
        }

        private String letterOf(int position) {
            String key = getItemSortKey(getItem(position));
            return key == null || key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase();
        }

        @Override
        public Object[] getSections() {
            return letters().toArray();
        }

        @Override
        public int getPositionForSection(int section) {
            List<String> letters = letters();
            // A section outside the range maps to the first row.
            if (section < 0 || section >= letters.size()) {
                return 0;
            }
            // Returns the first row whose letter matches, which is the row where that section was
            // first seen.
            for (int i = 0; i < getCount(); i++) {
                if (letterOf(i).equals(letters.get(section))) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Rows outside the list fall in section 0, and max keeps the result at 0 or above.
            return position < 0 || position >= getCount() ? 0 : Math.max(0, letters().indexOf(letterOf(position)));
        }
    }
}
