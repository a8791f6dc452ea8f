/*
 * Shows a sub-chat group's members and keeps the screen in step with the core's sub-chat events.
 * onCreateView reads the group id from the arguments and loads the group. It then asks the
 * subclass for the list view and the header, and registers the listener that onDestroyView
 * removes. Each member event for this group first re-reads mGroup through refreshGroup and only
 * then goes to the subclass hook; events of other groups are dropped. onResume reloads the whole
 * list.
 */
package us.zoom.zmeetingmsg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SimpleSubChatGroupUIListener;
import com.belrozo.videobox.confapp.SubchatListenerManager;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import us.zoom.proguard.StringUtil;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

/**
 * A screen of the buddies of a meeting sub-chat group (the group of the argument {@link #ARG_GROUP_ID}): a header
 * with back, title and invite, and the group's buddy list, kept up to date by the core's sub-chat events.
 */
public abstract class SubgroupBuddyFragment extends ZMFragment {

    /**
     * Argument key for the group id; ZmMeetingChatMultitaskingFragment uses the same key when it
     * opens the member info screen.
     */
    public static final String ARG_GROUP_ID = "groupId";
    /** The group type of a meeting sub-chat. */
    private static final int GROUP_TYPE_SUBCHAT = 1;

    protected TextView mTitle;
    protected Button mBtnBack;
    protected Button mBtnInvite;
    protected String mGroupId;
    protected ConfAppProtos.CmmSubChatGroupInfo mGroup;
    protected SubgroupBuddyListView mListView;

    /**
     * Registered only between onCreateView and onDestroyView; each callback passes through
     * refreshGroup before it calls its abstract hook.
     */
    private final SimpleSubChatGroupUIListener mSubchatListener = new SimpleSubChatGroupUIListener() {
        @Override
        public void OnSubChatGroupMemberAdded(String groupID, ConfAppProtos.SubChatGroupMemberList memberList) {
            if (refreshGroup(groupID)) {
                onGroupMemberAdded(groupID, memberList);
            }
        }

        @Override
        public void OnSubChatGroupMemberRemoved(String groupID, ConfAppProtos.SubChatGroupMemberList memberList) {
            if (refreshGroup(groupID)) {
                onGroupMemberRemoved(groupID, memberList);
            }
        }

        @Override
        public void onSubChatGroupMemberStatusUpdate(String groupID, long nodeID, int status) {
            if (refreshGroup(groupID)) {
                onGroupMemberStatusChanged(nodeID, status);
            }
        }
    };

    /**
     * The subclass supplies the list from the layout's view stub and list id; it may return null,
     * and both uses of mListView here check for that.
     */
    protected abstract SubgroupBuddyListView getBuddyListView(View v, int viewStubResId, int listViewId);

    protected abstract void adjustHeaderView();

    protected abstract void onClickBtnInvite();

    protected abstract void onGroupMemberAdded(String groupId, ConfAppProtos.SubChatGroupMemberList memberList);

    protected abstract void onGroupMemberRemoved(String groupId, ConfAppProtos.SubChatGroupMemberList memberList);

    protected abstract void onGroupMemberStatusChanged(long memberJoinIndex, int connectionStatus);

    /**
     * True only for an event of the shown group; mGroup is then re-read from SubChatMgr, so the
     * hooks see the group after the change and not the copy loaded in onCreateView.
     */
    private boolean refreshGroup(String groupId) {
        if (!StringUtil.isSameString(groupId, mGroupId)) {
            return false;
        }
        mGroup = SubChatMgr.getInstance().getSubChatGroupById(mGroupId);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_subgroup_buddy_fragment, container, false);
        mTitle = v.findViewById(R.id.txtTitle);
        mBtnBack = v.findViewById(R.id.btnBack);
        mBtnInvite = v.findViewById(R.id.btnInvite);
        // With no arguments mGroupId stays null, and the lookup on the next line runs with that
        // null id.
        mGroupId = getArguments() == null ? null : getArguments().getString(ARG_GROUP_ID);
        mGroup = SubChatMgr.getInstance().getSubChatGroupById(mGroupId);
        mListView = getBuddyListView(v, R.id.subgroupBuddyListViewStub, R.id.subgroupBuddyListView);
        if (mListView != null) {
            // Tells the list which group to load, with the sub-chat group type.
            mListView.setGroupInfo(mGroupId, GROUP_TYPE_SUBCHAT);
        }
        mBtnBack.setOnClickListener(view -> finishFragment(true));
        mBtnInvite.setOnClickListener(view -> onClickBtnInvite());
        // Runs after the views, mGroupId and mGroup are set, so the subclass can fill the header
        // from them.
        adjustHeaderView();
        SubchatListenerManager.getInstance().addListener(mSubchatListener);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListView != null) {
            // Rebuilds every row on each resume, so the list matches the group as the core has it
            // at that moment.
            mListView.reloadAllBuddyItems();
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super, so no sub-chat event reaches the hooks while the view is torn
        // down; this pairs with the addListener in onCreateView.
        SubchatListenerManager.getInstance().removeListener(mSubchatListener);
        super.onDestroyView();
    }
}
