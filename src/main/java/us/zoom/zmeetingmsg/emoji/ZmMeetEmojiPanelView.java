/*
 * A vertical panel with a row of category tabs above an eight-column grid. The constructor builds
 * one tab per category from getEmojiCategories and shows the first category. Tapping a tab swaps
 * the grid's adapter. Tapping a grid cell passes that cell's item to the listener, if one is set.
 */
package us.zoom.zmeetingmsg.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.emoji.EmojiParseHandler;

import java.util.List;

import us.zoom.proguard.EmojiCategory;

/**
 * The meeting's emoji panel: a tab per category and a grid of the chosen category's emojis; a tapped emoji goes to
 * the {@link OnEmojiClickListener}.
 */
public class ZmMeetEmojiPanelView extends LinearLayout {

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    private final LinearLayout mTabs;
    private final GridView mGrid;
    private OnEmojiClickListener mListener;

    public ZmMeetEmojiPanelView(Context context) {
        this(context, null);
    }

    public ZmMeetEmojiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        mGrid = new GridView(context);
        mGrid.setNumColumns(8);
        mGrid.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set, a tap is ignored.
            if (mListener != null) {
                mListener.onEmojiClick((String) parent.getItemAtPosition(position));
            }
        });
        addView(mTabs);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialized.
        List<EmojiCategory> categories = getEmojiCategories();
        for (EmojiCategory category : categories) {
            TextView tab = new TextView(context);
            tab.setText(category.getName());
            // Each tab captures its own category, so a tap shows that category.
            tab.setOnClickListener(v -> showCategory(category));
            mTabs.addView(tab);
        }
        // With no categories the grid stays without an adapter.
        if (!categories.isEmpty()) {
            showCategory(categories.get(0));
        }
    }

    protected List<EmojiCategory> getEmojiCategories() {
        return EmojiParseHandler.getCategories();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    private void showCategory(EmojiCategory category) {
        // Builds a new adapter on every switch; each emoji is shown in Android's simple one-line
        // item layout.
        mGrid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, category.getEmojis()));
    }
}
