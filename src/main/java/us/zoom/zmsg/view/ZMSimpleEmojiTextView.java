package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import us.zoom.uicommon.widget.view.ZMCommonTextView;

/**
 * A plain text view for chat names and titles that may hold emoji (drawn by the compat emoji support of its base).
 */
public class ZMSimpleEmojiTextView extends ZMCommonTextView {

    public ZMSimpleEmojiTextView(Context context) {
        super(context);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
