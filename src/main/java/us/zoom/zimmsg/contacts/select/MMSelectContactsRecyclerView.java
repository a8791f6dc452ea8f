/*
 * A contact-picker list view that forwards scroll events to its ContactsAdapter. When a scroll
 * leaves item 0 as the first visible item, and whenever scrolling stops, the adapter's
 * checkScrollPosition runs, and onScrollIdle also runs on stop. Each constructor installs this
 * listener, turns off header dividers and sets up quick search. The adapter is seen only when it
 * is set through setAdapter(ContactsAdapter). It can also show a bot-specific empty view whose
 * button opens a link.
 */
package us.zoom.zimmsg.contacts.select;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.proguard.ContactsAdapter;
import us.zoom.proguard.DensityUtil;
import us.zoom.uicommon.widget.recyclerview.ZMQuickSearchRecyclerView;
import us.zoom.videomeetings.R;
import us.zoom.zcontacts.ZmContactApp;

/**
 * Contacts list view
 */
public class MMSelectContactsRecyclerView extends ZMQuickSearchRecyclerView {

    /**
     * Null until setAdapter is called, and all scroll callbacks return early while it is null.
     */
    private ContactsAdapter adapter;

    public MMSelectContactsRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public MMSelectContactsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public MMSelectContactsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    /**
     * Shared by all three constructors, so every instance gets the same listener and setup.
     */
    private void initScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Other layout manager types are ignored, because the first visible position can
                // only be read from a LinearLayoutManager.
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Position 0 visible with at least one child means the list is at or near its
                    // top.
                    if (firstVisibleItemPosition == 0 && layoutManager.getChildCount() > 0) {
                        if (adapter == null) {
                            return;
                        }
                        adapter.checkScrollPosition();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling states are ignored. Only a full stop triggers both adapter
                // calls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter == null) {
                        return;
                    }
                    adapter.checkScrollPosition();
                    adapter.onScrollIdle();
                }
            }
        });
        setHeaderDividersEnabled(false);
        setupQuickSearch();
    }

    public void scrollToPositionSafely(int position) {

        // The update is queued on the view's message queue instead of running immediately, and the
        // adapter is checked when it runs, since it may have changed by then.
        post(() -> {
            if (adapter != null) {
                adapter.updatePosition(position);
            }
        });
    }

    /**
     * Replaces the empty view's text and button with bot-specific ones.
     */
    public void showBotEmptyView() {
        setEmptyViewText(R.string.zm_mm_lbl_chat_bot_empty_419005);
        setEmptyViewButton(R.string.zm_mm_lbl_chat_bot_empty_button_336431, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZmContactApp contactApp = ZmContactApp.getInstance();
                String botCreateLink = contactApp.getBotCreateLink();

                // With no bot creation link configured, the click does nothing.
                if (TextUtils.isEmpty(botCreateLink)) {
                    return;
                }

                if (!TextUtils.isEmpty(botCreateLink) && getContext() != null) {
                    DensityUtil.openUrl(getContext(), botCreateLink);
                }
            }
        });
    }

    /**
     * Keeps the field in step with the adapter given to the superclass, so the scroll callbacks
     * reach the current adapter.
     */
    public void setAdapter(@Nullable ContactsAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
