/*
 * Displays message text that collapses to a set number of lines and has a show-more/show-less
 * toggle underneath. The `expanded` flag is the shared state. A click on the toggle flips it and
 * calls `refresh`, which reapplies the line limit and label and requests a layout. `onMeasure`
 * then measures the text and decides whether the toggle is needed at all. Setters only store
 * values and return `this` for chaining, so callers must call `refresh` afterwards for a change to
 * show.
 */
package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.ZmViewWrapper;

public class ExpandableTextLayout extends LinearLayout {

    /**
     * Line limit used while collapsed. `setCollapsedLines` replaces it only with positive values.
     */
    private static final int DEFAULT_COLLAPSED_LINES = 4;

    /**
     * Read by `onMeasure`, `updateState` and the toggle label; flipped on each show-more click.
     */
    private boolean expanded = false;
    private TextView showMoreView;
    private TextView messageView;
    private int collapsedLines = DEFAULT_COLLAPSED_LINES;
    /**
     * Caller's switch for the toggle. The toggle is finally shown only when this is true and
     * `onMeasure` finds the text needs it.
     */
    private boolean showMoreVisible = true;
    /**
     * When false, the message view's ellipsize setting is never touched, so whatever the layout
     * defines stays in effect.
     */
    private boolean ellipsizeEnabled = false;
    private OnClickListener onShowMoreListener;

    public ExpandableTextLayout(Context context) {
        this(context, null);
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the template's children directly. If the
        // message or showMore ids are absent, the fields stay null and every use below skips them.
        LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_message_text_layout,this);

        messageView = findViewById(R.id.message);
        showMoreView = findViewById(R.id.showMore);
        if (showMoreView != null) {
            showMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State is flipped and reapplied before the external listener runs, so that
                    // listener sees the new value through `isExpanded`.
                    ExpandableTextLayout.this.setExpanded(!expanded).refresh();
                    if (onShowMoreListener != null) {
                        onShowMoreListener.onClick(v);
                    }
                }
            });
            // Initial label matches the initial collapsed state.
            updateShowMoreText(showMoreView, expanded);
        }
    }

    private void updateShowMoreText(@NonNull TextView textView, boolean expanded) {
        textView.setText(expanded
                ? R.string.zm_mm_template_message_show_less_68416
                : R.string.zm_mm_template_message_show_more_68416);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int messageLineCount;

        boolean showMoreNeeded = false;

        if (messageView != null) {
            // The text child is measured first so that `getLayout` reflects the current width
            // before any line counts are read from it.
            measureChild(messageView, widthMeasureSpec, heightMeasureSpec);

            Layout textLayout = messageView.getLayout();
            messageLineCount = textLayout.getLineCount();
            // While collapsed, the collapsed line limit is reapplied to the message view whenever
            // the measured layout holds more lines than its current max.
            if (messageLineCount > messageView.getMaxLines() && !expanded) {
                applyMaxLines(expanded);
            }

            // Example with `collapsedLines` 4: text laying out to 6 lines needs the toggle, and so
            // does 3-line text whose last line was ellipsized.
            showMoreNeeded = messageLineCount > collapsedLines || textLayout.getEllipsisCount(messageLineCount - 1) > 0;
        }

        if (showMoreView != null) {
            // Visibility is settled before `super.onMeasure`, so the vertical `LinearLayout`
            // measures with the final state.
            showMoreView.setVisibility(showMoreVisible && showMoreNeeded ? VISIBLE : GONE);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ExpandableTextLayout setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /**
     * Zero or negative values are ignored and the previous limit is kept.
     */
    public ExpandableTextLayout setCollapsedLines(int collapsedLines) {
        if (collapsedLines > 0) {
            this.collapsedLines = collapsedLines;
        }
        return this;
    }

    public ExpandableTextLayout setShowMoreVisible(boolean showMoreVisible) {
        this.showMoreVisible = showMoreVisible;
        return this;
    }

    public ExpandableTextLayout setEllipsizeEnabled(final boolean ellipsizeEnabled) {
        this.ellipsizeEnabled = ellipsizeEnabled;
        return this;
    }

    public void setOnClickShowMoreListener(final OnClickListener onClickListener) {
        this.onShowMoreListener = onClickListener;
    }

    public void refresh() {
        updateState();
    }

    /**
     * Pushes the stored flags onto the child views. It is reached only through `refresh`.
     */
    private void updateState() {
        final boolean newExpanded = expanded;
        applyMaxLines(newExpanded);

        final boolean newCollapsedLines = showMoreVisible;
        if (showMoreView != null) {
            updateShowMoreText(showMoreView, newExpanded);
        }
        // The toggle is shown here on `showMoreVisible` alone; the `onMeasure` triggered by
        // `requestLayout` hides it again if the text fits.
        ZmViewWrapper.setVisibilityAll(newCollapsedLines ? VISIBLE : GONE, showMoreView);

        requestLayout();
    }

    private void applyMaxLines(boolean expanded) {
        if (messageView == null) {
            return;
        }
        if (expanded) {
            messageView.setMaxLines(Integer.MAX_VALUE);
            if (ellipsizeEnabled) {
                messageView.setEllipsize(null);
            }
        } else {
            // Example: `collapsedLines` 4 caps the text at 4 lines, while a limit of 1 or less
            // leaves the text unlimited.
            final int maxLines = collapsedLines > 1 ? collapsedLines : Integer.MAX_VALUE;
            messageView.setMaxLines(maxLines);
            if (ellipsizeEnabled) {
                messageView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
