package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A one-line text view that ellipsizes its text to the width it has (at the end, or where its ellipsize mode says),
 * while always keeping the last characters of the text that the caller asks for (a count, a suffix, ...) visible.
 */
public class ZMEllipsisTextView extends ZMCommonTextView {

    @Nullable
    private CharSequence ellipsisText;
    private int keepEndCount;

    public ZMEllipsisTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public ZMEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public ZMEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /**
     * Shows the text, ellipsized to the view's width; its last keepEndCount characters are never cut.
     */
    public void setEllipsisText(@Nullable CharSequence text, int keepEndCount) {
        this.ellipsisText = text;
        this.keepEndCount = Math.max(0, keepEndCount);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && ellipsisText != null) {
            post(() -> fitText(getWidth()));
        }
    }

    private void fitText(int width) {
        CharSequence text = ellipsisText;
        if (text == null) {
            setText("");
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || keepEndCount == 0 || keepEndCount >= text.length()) {
            setText(text);
            return;
        }
        CharSequence end = text.subSequence(text.length() - keepEndCount, text.length());
        CharSequence head = text.subSequence(0, text.length() - keepEndCount);
        float endWidth = getPaint().measureText(end, 0, end.length());
        TextUtils.TruncateAt where = getEllipsize() == null ? TextUtils.TruncateAt.END : getEllipsize();
        if (where == TextUtils.TruncateAt.MARQUEE) {
            where = TextUtils.TruncateAt.END;
        }
        CharSequence fittedHead = TextUtils.ellipsize(head, getPaint(), Math.max(0f, available - endWidth), where);
        setText(TextUtils.concat(fittedHead, end));
    }
}
