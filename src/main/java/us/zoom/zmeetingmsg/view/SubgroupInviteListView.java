/*
 * Lists the current conference's users who are not members of the group, as new member items for
 * the group to pick from. It keeps SubgroupMemberListView's populateAdapter, so the same text
 * filter and sort apply to this list.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BuddyListItem;
import us.zoom.proguard.ChatGroupMemberItem;
import us.zoom.proguard.ConfContextManager;

/** The meeting's users who are not in the sub-chat group, to pick from and add to it. */
public class SubgroupInviteListView extends SubgroupMemberListView {

    public SubgroupInviteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<BuddyListItem> loadBuddies(boolean reload) {
        // Walks every user of the current conference instance; a null user, or one already a
        // member by unique join index, is skipped.
        List<BuddyListItem> buddies = new ArrayList<>();
        ConfContextManager confs = ConfContextManager.getInstance();
        CmmUserList users = confs.getUserList(confs.getCurrentConfInstType());
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (user != null && !isMemberInGroup(user.getUniqueJoinIndex())) {
                // The item holds only the join index, built as member info so that it fits the
                // member item type.
                buddies.add(new ChatGroupMemberItem(ConfAppProtos.CmmSubChatGroupMemberInfo.newBuilder()
                        .setJoinIndex(user.getUniqueJoinIndex()).build(), groupId));
            }
        }
        return buddies;
    }
}
