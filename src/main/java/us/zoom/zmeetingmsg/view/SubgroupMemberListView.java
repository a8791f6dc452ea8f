/*
 * Shows a sub-chat group's members. loadBuddies turns the core's member list for groupId into
 * items. populateAdapter keeps the items that pass the text filter and sorts them, and
 * reloadAllBuddyItems runs that after the base reload and refreshes the adapter. A subclass
 * changes what is listed by overriding loadBuddies alone.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BuddyListItem;
import us.zoom.proguard.ChatGroupMemberItem;
import us.zoom.proguard.StringUtil;
import us.zoom.zmeetingmsg.adapter.SubgroupBuddyListAdapter;

/** The members of a meeting sub-chat group, as the core has them, that match the filter, sorted by name. */
public class SubgroupMemberListView extends SubgroupBuddyListView {

    public SubgroupMemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void populateAdapter(SubgroupBuddyListAdapter adapter) {
        for (BuddyListItem item : loadBuddies(false)) {
            // An empty or null filter keeps every item; otherwise matchesFilter decides.
            if (StringUtil.isEmptyOrNull(filter) || matchesFilter(item)) {
                adapter.addItem(item);
            }
        }
        // Sorted once, after all items are in.
        adapter.sort();
    }

    @Override
    protected List<BuddyListItem> loadBuddies(boolean reload) {
        List<BuddyListItem> buddies = new ArrayList<>();
        ConfAppProtos.CmmSubChatGroupInfo group = SubChatMgr.getInstance().getSubChatGroupById(groupId);
        // An unknown group gives an empty list.
        if (group != null) {
            for (ConfAppProtos.CmmSubChatGroupMemberInfo member : group.getGroupMembersList()) {
                buddies.add(new ChatGroupMemberItem(member, groupId));
            }
        }
        return buddies;
    }

    @Override
    public void reloadAllBuddyItems() {
        super.reloadAllBuddyItems();
        // Refilled after the base reload, then notified so the view redraws with the new items.
        populateAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
