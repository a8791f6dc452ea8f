package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ChatListViewHelper;
import us.zoom.proguard.ItemState;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * The title line of a chat list row: the title (made on first use by the screen that shows the row), beside it the
 * name of a meeting chat's sub-group, and the marks of the session's state (muted, archived).
 */
public class ZmSessionBriefInfoTitleView extends LinearLayout {

    private static final float ARCHIVED_ALPHA = 0.6f;
    private static final long ANIMATION_DURATION_MS = 150L;

    private ZMCommonTextView subCmcNameView;
    private ImageView mutedView;
    @Nullable
    private TextView titleView;

    public ZmSessionBriefInfoTitleView(Context context) {
        super(context);
        init(context);
    }

    public ZmSessionBriefInfoTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmSessionBriefInfoTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        subCmcNameView = new ZMCommonTextView(context);
        subCmcNameView.setId(R.id.txtSubCmcName);
        subCmcNameView.setSingleLine(true);
        subCmcNameView.setVisibility(GONE);
        addView(subCmcNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mutedView = new ImageView(context);
        mutedView.setImageResource(android.R.drawable.ic_lock_silent_mode);
        mutedView.setVisibility(GONE);
        addView(mutedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The title of the row as the chat list shows it (an ellipsizing text view that the helper makes). */
    @NonNull
    public ZMEllipsisTextView getTitleView(@NonNull ChatListViewHelper helper) {
        if (titleView instanceof ZMEllipsisTextView) {
            return (ZMEllipsisTextView) titleView;
        }
        ZMEllipsisTextView view = helper.createTitleView(getContext());
        setTitleView(view);
        return view;
    }

    /** The title of the row as a plain text view that may show emoji. */
    @NonNull
    public ZMSimpleEmojiTextView obtainTitleTextView(@NonNull Context context) {
        if (titleView instanceof ZMSimpleEmojiTextView) {
            return (ZMSimpleEmojiTextView) titleView;
        }
        ZMSimpleEmojiTextView view = new ZMSimpleEmojiTextView(context);
        view.setSingleLine(true);
        setTitleView(view);
        return view;
    }

    private void setTitleView(@NonNull TextView view) {
        if (titleView != null) {
            removeView(titleView);
        }
        view.setId(R.id.txtTitle);
        titleView = view;
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        addView(view, 0, params);
    }

    /**
     * Shows the state of the session: the muted mark when its notifications are off, dimmed when it is archived.
     *
     * @param animate fade between the old and the new state
     */
    public void setItemState(@Nullable ItemState state, boolean animate) {
        boolean muted = state != null && state.isMuted();
        boolean archived = state != null && state.isArchived();
        mutedView.setVisibility(muted ? VISIBLE : GONE);
        float alpha = archived ? ARCHIVED_ALPHA : 1f;
        if (animate) {
            animate().alpha(alpha).setDuration(ANIMATION_DURATION_MS).start();
        } else {
            setAlpha(alpha);
        }
    }

    public void updateItemState(@Nullable ItemState state, boolean animate) {
        setItemState(state, animate);
    }
}
