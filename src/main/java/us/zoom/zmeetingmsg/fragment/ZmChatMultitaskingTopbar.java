/*
 * Builds a vertical bar in code with two rows: a header (title, expand toggle, close button) and a
 * menu column that starts hidden. The expand toggle shows the menu and hides it again through
 * hideMenu, which notifyStateChanged also calls when the sheet changes state. init fills the menu
 * from the subclass's buildMenuItems, and each row's tap goes to the subclass's onMenuItemClick.
 * The subclass passes actions on to the OnGroupActionListener through handleGroupAction. The close
 * button reports state 0 to every registered state listener.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.IMultitaskingBottomSheetStateListener;
import us.zoom.proguard.IMultitaskingBottomSheetTopBar;
import us.zoom.proguard.TopbarMenuItem;
import us.zoom.videomeetings.R;

/**
 * The meeting chat's top bar in the multitasking sheet: the chat's title, a close button (it asks the sheet to close,
 * state 0), and an expand toggle that opens the menu of the chat's groups. The menu's actions that the chat carries
 * out (main chat, rename, add member, info) go to its {@link OnGroupActionListener}.
 */
public abstract class ZmChatMultitaskingTopbar extends LinearLayout implements IMultitaskingBottomSheetTopBar {

    /**
     * Receives the int action codes that handleGroupAction passes on; 2 is the main chat, as
     * createMainGroupItem and handleMainGroupAction use it.
     */
    public interface OnGroupActionListener {
        void onGroupAction(int action);
    }

    protected LinearLayout mHeaderView;
    protected TextView mTitleView;
    protected CheckedTextView mExpandView;
    private LinearLayout mMenuView;
    /**
     * Listeners of the sheet state; addStateListener keeps nulls and duplicates out of this list.
     */
    private final List<IMultitaskingBottomSheetStateListener> mStateListeners = new ArrayList<>();
    private OnGroupActionListener mGroupActionListener;

    public ZmChatMultitaskingTopbar(Context context) {
        this(context, null);
    }

    public ZmChatMultitaskingTopbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each shorter constructor ends in the four-argument one, so the views are built once,
     * whichever constructor is used.
     */
    public ZmChatMultitaskingTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZmChatMultitaskingTopbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        mHeaderView = new LinearLayout(context);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mExpandView = new CheckedTextView(context);
        mExpandView.setCheckMarkDrawable(android.R.drawable.arrow_down_float);
        // The toggle's checked state is the menu's open state: checked means shown, and both
        // branches update the content description to match.
        mExpandView.setOnClickListener(v -> {
            if (mExpandView.isChecked()) {
                hideMenu();
            } else {
                mExpandView.setChecked(true);
                mMenuView.setVisibility(VISIBLE);
                updateExpandContentDescription();
            }
        });
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            // Loops over a copy, so a listener may add or remove listeners while it is told of the
            // close without breaking the iteration.
            for (IMultitaskingBottomSheetStateListener listener : new ArrayList<>(mStateListeners)) {
                listener.onStateChanged(0);
            }
        });
        // Width 0 with weight 1 gives the title all the width that the toggle and close button
        // leave; single-line keeps the header one row high.
        mHeaderView.addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mHeaderView.addView(mExpandView);
        mHeaderView.addView(close);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(VERTICAL);
        // The menu starts hidden, matching the toggle's unchecked start state.
        mMenuView.setVisibility(GONE);
        addView(mHeaderView);
        addView(mMenuView);
    }

    public abstract void setSubgroupInfo(boolean mainGroupMode, boolean canManage, String groupId, boolean canModifyGroups);

    public abstract void setIsSubgroupSupported(boolean isSupported);

    protected abstract List<TopbarMenuItem> buildMenuItems();

    protected abstract void updateHeaderContentDescription(String groupName);

    protected abstract void updateExpandContentDescription();

    protected abstract void onMenuItemClick(TopbarMenuItem groupMenuItem);

    public void setOnGroupActionListener(OnGroupActionListener listener) {
        mGroupActionListener = listener;
    }

    public void setTopBarTitle(String title) {
        mTitleView.setText(title);
    }

    /** Shows the items as the menu's rows; a row not usable now is dimmed. */
    public void setMenuItems(List<TopbarMenuItem> items) {
        // Old rows are removed first, so a second call replaces the menu instead of adding to it.
        mMenuView.removeAllViews();
        for (TopbarMenuItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.getText());
            // Icon id 0 sets no start icon; the icon sits before the text in layout direction.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            row.setAlpha(item.isEnabled() ? 1f : 0.5f);
            // Dimmed rows keep their click listener too, so onMenuItemClick gets every tap and
            // decides what to do with it.
            row.setOnClickListener(v -> onMenuItemClick(item));
            mMenuView.addView(row);
        }
    }

    protected TopbarMenuItem createMainGroupItem() {
        // Item with action 2 (the code handleMainGroupAction sends), no icon, and enabled.
        return new TopbarMenuItem(2, getContext().getString(R.string.zm_subgroup_mainchat_649291), 0, true);
    }

    /** The main chat's extra entry (its sub-chat settings); this build has no settings screen for it. */
    protected TopbarMenuItem createMainGroupOptionalItem() {
        return null;
    }

    protected void handleMainGroupAction() {
        handleGroupAction(2);
    }

    protected void handleGroupAction(int action) {
        // With no listener set, the action is dropped.
        if (mGroupActionListener != null) {
            mGroupActionListener.onGroupAction(action);
        }
    }

    protected void hideMenu() {
        // Unchecking, hiding and updating the description together keep the toggle and the menu in
        // the same state; the expand toggle and notifyStateChanged both rely on this.
        mExpandView.setChecked(false);
        mMenuView.setVisibility(GONE);
        updateExpandContentDescription();
    }

    @Override
    public void init() {
        // Menu items come from the subclass only here and not in the constructor, where subclass
        // fields are not yet set.
        setMenuItems(buildMenuItems());
    }

    @Override
    public void addStateListener(IMultitaskingBottomSheetStateListener listener) {
        // Null and a listener already held are ignored, so each listener is told of a close once.
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    @Override
    public void removeStateListener(IMultitaskingBottomSheetStateListener listener) {
        // Removing a listener that is not held does nothing.
        mStateListeners.remove(listener);
    }

    /** The sheet changed its state: the menu closes. */
    @Override
    public void notifyStateChanged() {
        hideMenu();
    }
}
