/*
 * Shows the members of one chat subgroup in a list, reusing the parent buddy fragment's layout.
 * The list view is found in the layout or inflated from a view stub on demand. The header's invite
 * button is hidden and its title shows the group's member count. Add and remove callbacks update
 * the list and then recount, while status changes only update the list.
 */
package us.zoom.zmeetingmsg.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.ErrorLogger;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ViewStubInflater;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

public class SubgroupMemberInfoFragment extends SubgroupBuddyFragment {

    /**
     * Reads the count from mGroup rather than from the list, so the title stays current even when
     * mListView is null. It does nothing until the title, group id, group and context are all
     * present.
     */
    private void adjustmemberNumbers() {
        if (mTitle == null || mGroupId == null|| mGroup == null || getContext() == null) {
            return;
        }
        mTitle.setText(StringUtil.getFormattedString(getContext(),
                R.string.zm_mm_lbl_group_members_count_108993, new CharSequence[]{String.valueOf(mGroup.getGroupMembersCount())}));
    }

    @Override
    protected SubgroupBuddyListView getBuddyListView(View v, int viewStubResld, int listViewId) {
        SubgroupBuddyListView list = (SubgroupBuddyListView) v.findViewById(listViewId);
        if (list != null) {
            return list;
        }

        // Reached only when the list is not yet in the layout. If the stub has no inflated id, the
        // error is logged and null is returned, so callers must cope with having no list.
        ViewStub stub = (ViewStub) v.findViewById(viewStubResld);
        if (DensityUtil.hasInflatedId(stub)) {
            list = (SubgroupBuddyListView) ViewStubInflater.
                    inflate(stub, R.layout.viewstub_subgroup_remove_list_view, v, listViewId);
        } else {
            ErrorLogger.logError( "viewStub has no inflated id");
        }

        return list;
    }

    @Override
    protected void adjustHeaderView() {
        if (null != mBtnInvite) {
            mBtnInvite.setVisibility(View.GONE);
        }

        if (mBtnBack != null) {
            mBtnBack.setText(R.string.zm_btn_back);
        }
        adjustmemberNumbers();
    }

    @Override
    protected void onClickBtnInvite() {
    }

    @Override
    protected void onGroupMemberAdded(String groupId, ConfAppProtos.SubChatGroupMemberList memberList) {
        if (mListView != null) {
            mListView.addMembers(groupId, memberList);
        }
        adjustmemberNumbers();
    }

    @Override
    protected void onGroupMemberRemoved(String groupId, ConfAppProtos.SubChatGroupMemberList memberList) {
        if (mListView != null) {
            mListView.removeMembers(groupId, memberList);
        }
        adjustmemberNumbers();
    }

    @Override
    protected void onGroupMemberStatusChanged(long memberJoinIndex, int connectionStatus) {
        if (mListView != null) {
            mListView.updateMemberStatus(memberJoinIndex, connectionStatus);
        }
    }

}
