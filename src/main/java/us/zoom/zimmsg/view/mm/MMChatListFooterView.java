/*
 * A one-line footer whose text follows two inputs, the footer type and the searched text. Each
 * setter stores its value and calls refresh, which rebuilds the text from both, so the setters can
 * be called in either order.
 */
package us.zoom.zimmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The last row of the chat list: the contact requests, or, while the list is searched, the search of the messages
 * or of the files that include the searched text.
 */
public class MMChatListFooterView extends LinearLayout {

    @Nullable
    private String searchInclude;
    @Nullable
    private MMChatListFooter.FooterType footerType;
    private TextView textView;

    public MMChatListFooterView(Context context) {
        super(context);
        init(context);
    }

    public MMChatListFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The single child; refresh only ever changes its text.
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The searched text that the search row names. */
    public void setSearchInclude(@Nullable String searchInclude) {
        this.searchInclude = searchInclude;
        refresh();
    }

    public void setFooterType(@Nullable MMChatListFooter.FooterType footerType) {
        this.footerType = footerType;
        refresh();
    }

    private void refresh() {
        // Without a type the footer shows no text, whatever the searched text is.
        if (footerType == null) {
            textView.setText("");
            return;
        }
        // A null search text is swapped for an empty one before it is put into a label.
        String include = searchInclude == null ? "" : searchInclude;
        // CONTACT_REQUEST ignores the searched text, while the two search types put it into their
        // label.
        switch (footerType) {
            case CONTACT_REQUEST:
                textView.setText(R.string.zm_mm_lbl_contact_requests);
                break;
            case SEARCH_MESSAGE:
                textView.setText(getContext().getString(R.string.zm_mm_lbl_search_messages_include, include));
                break;
            case SEARCH_FILE:
                textView.setText(getContext().getString(R.string.zm_mm_lbl_search_files_include, include));
                break;
        }
    }
}
