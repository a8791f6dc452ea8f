/*
 * Shows a quick-search list of buddies for a sub-chat group, where tapping a row toggles its
 * selection and the checked items are gathered in selectedBuddies. A retained fragment holds that
 * same list across activity recreation and reloads the view when the contacts cache updates. The
 * filter text and the top scroll position go into the saved instance state bundle, and the top
 * position is applied again when the view attaches. Member additions, removals and status changes
 * are forwarded into the adapter. Subclasses supply the data through populateAdapter and
 * loadBuddies, and a SelectionListener hears about per-item and overall selection changes.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.AddressBookSyncManager;
import us.zoom.proguard.BuddyListItem;
import us.zoom.proguard.BuddyNameComparator;
import us.zoom.proguard.ChatGroupMemberItem;
import us.zoom.proguard.ContactsCacheListener;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.ImageCache;
import us.zoom.proguard.LocaleProvider;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ToastUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.uicommon.widget.listview.QuickSearchListView;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.adapter.SubgroupBuddyListAdapter;

public abstract class SubgroupBuddyListView extends QuickSearchListView implements AdapterView.OnItemClickListener {
    /**
     * Used only for the timing log in reloadAllBuddyItems.
     */
    private static final String TAG = "SubgroupInviteBuddyListView";

    /**
     * Checked items, matched by jid. setupRetainedFragment either hands this exact list object to
     * a new retained fragment or replaces it with the fragment's list, so both sides share one
     * list.
     */
    protected List<BuddyListItem> selectedBuddies = new ArrayList<>();
    protected SubgroupBuddyListAdapter adapter;
    protected TextView viewMoreButton;
    protected SubgroupBuddyListView.SelectionListener listener;
    protected String groupId;
    protected int groupType;
    protected String filter;
    /**
     * Row scrolled to the top in onAttachedToWindow. It starts at 0 and becomes -1 when a restored
     * bundle lacks the key, which skips the scroll.
     */
    protected int topPosition = 0;

    protected SubgroupBuddyListView.RetainedFragment retainedFragment;

    /**
     * Called only in onAttachedToWindow while in edit mode, so previews have rows without a
     * retained fragment.
     */
    protected abstract void populateAdapter(SubgroupBuddyListAdapter adapterx);

    protected abstract List<BuddyListItem> loadBuddies(boolean reload);

    /**
     * Scans from the end and removes only the first entry whose jid equals the argument's, then
     * reports the stored entry rather than the argument through onSelected(false, ...). An
     * argument with a null jid never matches, so nothing is removed.
     */
    private void removeFromSelected(BuddyListItem buddyItem) {
        for(int i = this.selectedBuddies.size() - 1; i >= 0; --i) {
            BuddyListItem item = this.selectedBuddies.get(i);
            if (buddyItem.jid != null && buddyItem.jid.equals(item.jid)) {
                this.selectedBuddies.remove(i);
                if (this.listener != null) {
                    this.listener.onSelected(false, item);
                }
                break;
            }
        }

    }

    /**
     * Returns the cached field first, then looks the fragment up by its class-name tag. It gives
     * null when the context is not a ZMActivity or the tag holds another fragment type.
     */
    private SubgroupBuddyListView.RetainedFragment getRetainedFragment() {
        if (this.retainedFragment != null) {
            return this.retainedFragment;
        } else if (!(this.getContext() instanceof ZMActivity)) {
            return null;
        } else {
            Fragment fragment = ((ZMActivity)this.getContext()).getSupportFragmentManager().findFragmentByTag(RetainedFragment.class.getName());
            return fragment instanceof SubgroupBuddyListView.RetainedFragment ? (SubgroupBuddyListView.RetainedFragment)fragment : null;
        }
    }

    /**
     * Every constructor ends in init, so the adapter, footer and retained fragment exist before
     * any public method runs.
     */
    public SubgroupBuddyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SubgroupBuddyListView(Context context) {
        super(context);
        this.init();
    }

    public SubgroupBuddyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * The click handler dereferences listener without a null check, so setListener must be called
     * before the footer button can be shown and tapped; the button starts hidden.
     */
    private void addViewMoreFooter() {
        View moreView = View.inflate(this.getContext(), R.layout.zm_subgroup_search_view_more, null);
        this.viewMoreButton = (TextView)moreView.findViewById(R.id.btnSearchMore);
        this.viewMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SubgroupBuddyListView.this.listener.onViewMoreClick();
            }
        });
        this.viewMoreButton.setVisibility(View.GONE);
        this.getListView().addFooterView(moreView);
    }

    /**
     * On first creation the current selection list is handed to a new fragment, which is added by
     * tag. On a later creation the existing fragment's list is adopted, so checks survive
     * recreation. In both cases the fragment is pointed at this view so that contact-cache updates
     * reach it.
     */
    private void setupRetainedFragment() {
        this.retainedFragment = this.getRetainedFragment();
        if (this.retainedFragment == null) {
            this.retainedFragment = new SubgroupBuddyListView.RetainedFragment();
            this.retainedFragment.saveSelectedItems(this.selectedBuddies);
            if (this.getContext() instanceof ZMActivity) {
                (new FragmentTransactionHelper(((ZMActivity)this.getContext()).getSupportFragmentManager())).execute((it) -> {
                    it.setReorderingAllowed(true);
                    it.add(this.retainedFragment, RetainedFragment.class.getName());
                });
            }
        } else {
            List<BuddyListItem> bs = this.retainedFragment.restoreSelectedItems();
            if (bs != null) {
                this.selectedBuddies = bs;
            }
        }

        this.retainedFragment.setParentListView(this);
    }

    /**
     * A null groupId or a groupType of 0 makes isMemberInGroup return false and makes addMembers
     * skip every member.
     */
    public void setGroupInfo(String groupId, int groupType) {
        this.groupId = groupId;
        this.groupType = groupType;
        if (this.adapter != null) {
            this.adapter.setGroupId(groupId);
        }

    }

    protected void enableQuickSearch(SubgroupBuddyListAdapter adapter) {
        this.setQuickSearchEnabled(true);
    }

    /**
     * Unchecks the adapter's own row, found by jid, and then drops the entry from the selection.
     * onSelected(false) fires only if a selected entry matched, but onSelectionChanged always
     * fires for a non-null item when the adapter exists.
     */
    public void removeSelectedBuddy(BuddyListItem buddyItem) {
        if (buddyItem != null && this.adapter != null) {
            BuddyListItem item = this.adapter.getItemByJid(buddyItem.jid);
            if (item != null) {
                item.isChecked = false;
                this.adapter.notifyDataSetChanged();
            }

            this.removeFromSelected(buddyItem);
            if (this.listener != null) {
                this.listener.onSelectionChanged();
            }

        }
    }

    public String getFilter() {
        return this.filter;
    }

    public List<BuddyListItem> getSelectedBuddies() {
        return this.selectedBuddies;
    }

    /**
     * Clears the list in place, which also clears the retained fragment's shared copy. No per-item
     * onSelected calls are made; only onSelectionChanged fires.
     */
    public void clearSelection() {
        this.selectedBuddies.clear();
        if (this.adapter != null) {
            for(int i = 0; i < this.adapter.getCount(); ++i) {
                BuddyListItem item = (BuddyListItem)this.adapter.getItem(i);
                if (item != null) {
                    item.isChecked = false;
                }
            }

            this.adapter.notifyDataSetChanged();
        }

        if (this.listener != null) {
            this.listener.onSelectionChanged();
        }

    }

    /**
     * The adapter is created here but attached only in onAttachedToWindow. Edit mode skips the
     * retained fragment because there is no activity.
     */
    protected void init() {
        this.adapter = new SubgroupBuddyListAdapter(this.getContext());
        this.setOnItemClickListener(this);
        this.addViewMoreFooter();
        if (!this.isInEditMode()) {
            this.setupRetainedFragment();
        }

    }

    /**
     * Empties the adapter, turns quick search on and logs the elapsed milliseconds. It runs on
     * contact-cache updates and on filter changes that are not narrowings.
     */
    public void reloadAllBuddyItems() {
        long startTime = System.currentTimeMillis();
        if (this.adapter != null) {
            this.adapter.clear();
            this.enableQuickSearch(this.adapter);
            this.adapter.notifyDataSetChanged();
        }

        Logger2.log(TAG, "reloadAllBuddyItems, timeUsed=%d", new Object[]{System.currentTimeMillis() - startTime});
    }

    public void sortBuddies() {
        if (this.adapter != null) {
            this.adapter.sort();
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * The adapter is attached on every attach. The saved top position is then applied with a zero
     * pixel offset unless it is negative.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.isInEditMode()) {
            this.populateAdapter(this.adapter);
        }

        this.setAdapter(this.adapter);
        if (this.topPosition >= 0) {
            this.setSelectionFromTop(this.topPosition, 0);
        }

    }

    /**
     * getItemAtPosition accounts for the footer, whose row is not a BuddyListItem and so is
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = this.getItemAtPosition(position);
        if (obj instanceof BuddyListItem) {
            BuddyListItem buddyItem = (BuddyListItem)obj;
            // Unsupported rows keep their checked state and only show a toast naming the buddy.
            if (!buddyItem.isSupported) {
                if (this.getContext() != null) {
                    ToastUtils.showToast(this.getContext().getString(R.string.zm_subgroup_unsupported_info_705437, new Object[]{buddyItem.screenName}), 1);
                }

            } else {
                // The flag is flipped first, so the branch below reads the new state: a row that
                // was unchecked is added to the selection.
                buddyItem.isChecked = !buddyItem.isChecked;
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }

                if (buddyItem.isChecked) {
                    this.addSelectedBuddy(buddyItem);
                } else {
                    this.removeFromSelected(buddyItem);
                }

                if (this.listener != null) {
                    this.listener.onSelectionChanged();
                }

            }
        }
    }

    /**
     * The keys must match those written in onSaveInstanceState. Any state that is not a Bundle is
     * passed to the base class unchanged.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            Parcelable superState = bundle.getParcelable("SubgroupInviteBuddyListView.superState");
            this.filter = bundle.getString("SubgroupInviteBuddyListView.mFilter");
            this.topPosition = bundle.getInt("SubgroupInviteBuddyListView.topPosition", -1);
            state = superState;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SubgroupInviteBuddyListView.superState", superState);
        bundle.putString("SubgroupInviteBuddyListView.mFilter", this.filter);
        // Stores the base class's current top row so the scroll can be applied again after
        // restore.
        bundle.putInt("SubgroupInviteBuddyListView.topPosition", this.getTopPosition(10, 10));
        return bundle;
    }

    public void setAvatarMemCache(ImageCache<String, Bitmap> avatarMemCache) {
        if (this.adapter != null) {
            this.adapter.setAvatarMemCache(avatarMemCache);
        }

    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setListener(SubgroupBuddyListView.SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * If an entry with the same jid already exists, it is replaced in place with no callback and
     * no re-sort. Otherwise the item is appended, reported through onSelected(true), and the list
     * is sorted with BuddyNameComparator for the current locale. Items with a null jid never
     * match, so each one is appended.
     */
    private void addSelectedBuddy(BuddyListItem buddyItem) {
        buddyItem.isChecked = true;
        int N = this.selectedBuddies.size();

        for(int i = N - 1; i >= 0; --i) {
            BuddyListItem item = this.selectedBuddies.get(i);
            if (buddyItem.jid != null && buddyItem.jid.equals(item.jid)) {
                this.selectedBuddies.set(i, buddyItem);
                return;
            }
        }

        this.selectedBuddies.add(buddyItem);
        if (this.listener != null) {
            this.listener.onSelected(true, buddyItem);
        }

        Collections.sort(this.selectedBuddies, new BuddyNameComparator(LocaleProvider.getLocale()));
    }

    /**
     * Linear scan of the group's members by join index. It returns false when the group info is
     * unset, groupType is 0 or SubChatMgr has no such group.
     */
    protected boolean isMemberInGroup(long joinIndex) {
        if (this.groupId != null && this.groupType != 0) {
            ConfAppProtos.CmmSubChatGroupInfo group = SubChatMgr.getInstance().getSubChatGroupById(this.groupId);
            if (group == null) {
                return false;
            }
            List<ConfAppProtos.CmmSubChatGroupMemberInfo> lstMembers = group.getGroupMembersList();
            if (lstMembers != null) {
                for (ConfAppProtos.CmmSubChatGroupMemberInfo memberInfo : lstMembers) {
                    if (memberInfo.getJoinIndex() == joinIndex) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each non-null member becomes a ChatGroupMemberItem tagged with the view's own groupId, and
     * the adapter is notified once after the batch.
     */
    public void addMembers(String groupId, ConfAppProtos.SubChatGroupMemberList memberList) {
        if (this.adapter != null) {
            for (ConfAppProtos.CmmSubChatGroupMemberInfo memberInfo : memberList.getMembersList()) {
                if (memberInfo != null && this.groupId != null) {
                    this.adapter.addItem(new ChatGroupMemberItem(memberInfo, this.groupId));
                }
            }

            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rows are removed by join index, with a single redraw after the whole list.
     */
    public void removeMembers(String groupId, ConfAppProtos.SubChatGroupMemberList memberList) {
        if (this.adapter != null) {
            for (ConfAppProtos.CmmSubChatGroupMemberInfo memberInfo : memberList.getMembersList()) {
                this.adapter.removeItem(memberInfo.getJoinIndex());
            }

            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Trims and lowercases the new text before comparing it. For example, going from "an" to "ann"
     * filters the loaded rows in place, while going from "ann" to "an", or to or from an empty
     * filter, reloads everything. Text that normalizes to the old value does nothing.
     */
    public void applyFilter(String newFilter) {
        if (newFilter == null) {
            newFilter = "";
        }

        newFilter = newFilter.trim().toLowerCase(LocaleProvider.getLocale());
        String oldFilter = this.filter;
        // The filter is stored before the comparison, so reloads and matchesFilter already see the
        // new value.
        this.filter = newFilter;
        if (oldFilter == null) {
            oldFilter = "";
        }

        if (!oldFilter.equals(newFilter)) {
            // narrowing an existing filter can be done on the loaded items
            if (this.adapter != null && !StringUtil.isEmptyOrNull(newFilter) && !StringUtil.isEmptyOrNull(oldFilter) && newFilter.contains(oldFilter)) {
                this.adapter.filter(newFilter);
                this.adapter.notifyDataSetChanged();
            } else {
                this.reloadAllBuddyItems();
            }

            // Runs after either path to reset the empty-view message.
            this.setEmptyViewText("");
        }
    }

    /**
     * The adapter updates the member with this join index, then the list redraws.
     */
    public void updateMemberStatus(long joinIndex, int connectionStatus) {
        if (this.adapter != null) {
            this.adapter.onGroupMemberStatusChanged(joinIndex, connectionStatus);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * The screen name is lowercased with the same locale as applyFilter, so matching ignores case.
     * A null filter matches nothing, while an empty filter matches every named buddy because
     * contains("") is true.
     */
    protected boolean matchesFilter(BuddyListItem buddy) {
        boolean ret = false;
        if (buddy.screenName != null && this.filter != null) {
            String displayName = buddy.screenName.toLowerCase(LocaleProvider.getLocale());
            ret = displayName.contains(this.filter);
        }

        return ret;
    }

    /**
     * With lazy loading requested, the redraw happens at once with lazy loading disabled, and it
     * is enabled again after 1000 ms. The delayed task checks the adapter again before using it.
     */
    public void refreshAvatars(boolean needLazyLoadAvatar) {
        if (this.adapter != null) {
            if (needLazyLoadAvatar) {
                this.adapter.setLazyLoadAvatarDisabled(true);
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SubgroupBuddyListView.this.adapter != null) {
                            SubgroupBuddyListView.this.adapter.setLazyLoadAvatarDisabled(false);
                        }

                    }
                }, 1000L);
            }

            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * setRetainInstance keeps this instance across configuration changes, so it carries the
     * selection list and the view back-reference. It listens to AddressBookSyncManager from
     * onActivityCreated until onDestroy.
     */
    public static class RetainedFragment extends ZMFragment implements ContactsCacheListener {
        private List<BuddyListItem> mSelectedItems = null;
        private SubgroupBuddyListView mListView = null;

        public RetainedFragment() {
            this.setRetainInstance(true);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            AddressBookSyncManager.getInstance().addListener(this);
        }

        @Override
        public void onContactsCacheUpdated() {
            // Updates that arrive while the fragment is not resumed are dropped rather than
            // queued.
            if (this.isResumed() && this.mListView != null) {
                this.mListView.reloadAllBuddyItems();
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            AddressBookSyncManager.getInstance().removeListener(this);
        }

        public List<BuddyListItem> restoreSelectedItems() {
            return this.mSelectedItems;
        }

        public void saveSelectedItems(List<BuddyListItem> selectedItems) {
            this.mSelectedItems = selectedItems;
        }

        /**
         * Called by each new view after recreation, replacing the reference to the old view.
         */
        public void setParentListView(SubgroupBuddyListView listView) {
            this.mListView = listView;
        }
    }

    /**
     * onSelected reports single additions and removals, while onSelectionChanged follows every
     * user-driven change, including bulk clears.
     */
    public interface SelectionListener {
        void onSelected(boolean selected, BuddyListItem item);

        void onReachInviteLimit(int limit);

        void onSelectionChanged();

        void onViewMoreClick();
    }
}
