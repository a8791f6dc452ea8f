/*
 * Specializes SubgroupBuddyFragment for adding members. It inflates the invite list layout and
 * retitles the header, with Cancel as the back button. On invite it sends the picked member ids to
 * SubChatMgr. The base class's membership and status callbacks refresh the list.
 */
package us.zoom.zmeetingmsg.fragment;

import android.view.View;
import android.view.ViewStub;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BuddyListItem;
import us.zoom.proguard.ViewStubInflater;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

/** Picks meeting users who are not in the sub-chat group and adds them to it. */
public class SubgroupAddMemberFragment extends SubgroupBuddyFragment {

    @Override
    protected SubgroupBuddyListView getBuddyListView(View v, int viewStubResId, int listViewId) {
        // Inflates the invite list layout into the given stub and returns the list view with the
        // given id.
        return (SubgroupBuddyListView) ViewStubInflater.inflate((ViewStub) v.findViewById(viewStubResId),
                R.layout.viewstub_subgroup_invite_list_view, v, listViewId);
    }

    @Override
    protected void adjustHeaderView() {
        mTitle.setText(R.string.zm_subgroup_add_member_649291);
        mBtnBack.setText(R.string.zm_btn_cancel);
    }

    /** Adds the picked users; with none picked the group stays as it is and the screen stays open. */
    @Override
    protected void onClickBtnInvite() {
        List<Long> members = new ArrayList<>();
        // Collects the member id of each selected buddy, in the order the list returns them.
        for (BuddyListItem buddy : mListView.getSelectedBuddies()) {
            members.add(buddy.memberId);
        }
        // The screen closes only when SubChatMgr accepts the request.
        if (SubChatMgr.getInstance().addSubChatGroupMembers(mGroupId, members)) {
            finishFragment(true);
        }
    }

    @Override
    protected void onGroupMemberAdded(String groupId, ConfAppProtos.SubChatGroupMemberList memberList) {
        // Adds and removals both rebuild every item, while a status change below updates a single
        // member.
        mListView.reloadAllBuddyItems();
    }

    @Override
    protected void onGroupMemberRemoved(String groupId, ConfAppProtos.SubChatGroupMemberList memberList) {
        mListView.reloadAllBuddyItems();
    }

    @Override
    protected void onGroupMemberStatusChanged(long memberJoinIndex, int connectionStatus) {
        mListView.updateMemberStatus(memberJoinIndex, connectionStatus);
    }
}
