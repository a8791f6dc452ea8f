/*
 * Builds the meeting chat for the multitasking sheet in code: a column of chat rows, a message
 * field and an emoji panel. mGroupId is the shared state. A tap on a row sets it through
 * showGroup, and refresh sets it back to null (the main chat) when the core no longer has the
 * group. refresh then sends the group, the creator flag and the permission to the top bar and
 * rebuilds the rows. Sub-chat events, registered in onCreateView, call refresh. The top bar's int
 * actions arrive in onGroupAction, which acts on the group shown at that moment. refresh can run
 * from onGetTopbarView before the view exists, and then it only updates the top bar.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SimpleSubChatGroupUIListener;
import com.belrozo.videobox.confapp.SubchatListenerManager;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.Collections;
import java.util.List;

import us.zoom.module.api.chat.INewMeetingChatHelper;
import us.zoom.proguard.CurrentUserHolder;
import us.zoom.proguard.IMultitaskingBottomSheet;
import us.zoom.proguard.IMultitaskingBottomSheetCallback;
import us.zoom.proguard.IMultitaskingBottomSheetTopBar;
import us.zoom.proguard.RenameGroupDialog;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.SubChatPermission;
import us.zoom.proguard.TipLayerArgs;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.emoji.ZmMeetChatEmojiPanelView;

/**
 * The meeting chat in the meeting's multitasking sheet: the sub-chat top bar over the chats (the main chat and the
 * sub-chat groups I am in; a tap shows one, a long tap opens a group's options), the message being written and the
 * chat's emoji panel, whose emoji goes into the message. The top bar's group actions open the group's members, add
 * members to it, rename it, or go back to the main chat.
 */
public class ZmMeetingChatMultitaskingFragment extends ZMFragment implements IMultitaskingBottomSheet {

    /**
     * Id given to the top bar in place of a group id while the main chat is shown.
     */
    private static final String MAIN_GROUP = "MAIN_GROUP_EVERYONE";
    /**
     * Fragment tag of the group options tip, also used as its tip-layer name.
     */
    private static final String TAG_GROUP_OPTIONS = "subgroupOptions";
    /**
     * Action codes from the top bar; 2 matches the main chat item of ZmChatMultitaskingTopbar, and
     * onGroupAction ignores any other code.
     */
    private static final int ACTION_MAIN_CHAT = 2;
    private static final int ACTION_RENAME = 4;
    private static final int ACTION_ADD_MEMBERS = 5;
    private static final int ACTION_INFO = 6;
    /**
     * Request code and type passed unchanged to INewMeetingChatHelper when members are added.
     */
    private static final int REQUEST_ADD_MEMBERS = 7;
    private static final int TYPE_SUBGROUP_ADD_MEMBERS = 6;

    /** The group shown; null for the main chat. */
    @Nullable
    private String mGroupId;
    @Nullable
    private IMultitaskingBottomSheetCallback mCallback;
    @Nullable
    private ZmSubchatMultitaskingTopbar mTopbar;
    @Nullable
    private LinearLayout mChats;

    /**
     * Each group change rebuilds the rows and the top bar; registered in onCreateView and removed
     * in onDestroyView.
     */
    private final SimpleSubChatGroupUIListener mSubchatListener = new SimpleSubChatGroupUIListener() {
        @Override
        public void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList groupList) {
            refresh();
        }

        @Override
        public void OnSubChatGroupRemoved(List<String> groupIds) {
            refresh();
        }

        @Override
        public void OnSubChatGroupNameUpdate(String groupId, String groupName) {
            refresh();
        }

        @Override
        public void onMyselfLeaveSubChatGroup(String groupId, long userId) {
            showGroup(StringUtil.isSameString(groupId, mGroupId) ? null : mGroupId);
        }

        @Override
        public void onAllowSubChatStatusChanged(boolean isEnabled) {
            refresh();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mChats = new LinearLayout(context);
        mChats.setOrientation(LinearLayout.VERTICAL);
        EditText message = new EditText(context);
        ZmMeetChatEmojiPanelView emojis = new ZmMeetChatEmojiPanelView(context);
        // A picked emoji replaces the selected text, or goes in at the cursor when start and end
        // are equal.
        emojis.setOnEmojiClickListener(emoji -> message.getText().replace(
                message.getSelectionStart(), message.getSelectionEnd(), emoji));
        root.addView(mChats);
        root.addView(message);
        root.addView(emojis);
        // Registered before the first refresh, so any group change after this point triggers
        // another refresh.
        SubchatListenerManager.getInstance().addListener(mSubchatListener);
        // Fills the rows; the top bar part runs only if onGetTopbarView has already made the bar.
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        SubchatListenerManager.getInstance().removeListener(mSubchatListener);
        // Set to null so that a later refresh, such as one from onGetTopbarView, stops before it
        // touches rows.
        mChats = null;
        super.onDestroyView();
    }

    @Override
    public void setCallback(@Nullable IMultitaskingBottomSheetCallback callback) {
        mCallback = callback;
    }

    @Override
    public IMultitaskingBottomSheetTopBar onGetTopbarView(@NonNull Context context) {
        // Each call makes a new bar, and only the latest is kept; refresh then sends it the
        // current group state.
        mTopbar = new ZmSubchatMultitaskingTopbar(context);
        // Subgroup support is set only here; a later change of the allow status reaches the bar
        // only through refresh and setSubgroupInfo.
        mTopbar.setIsSubgroupSupported(SubChatMgr.getInstance().isMeetingSubChatEnabled());
        mTopbar.setOnGroupActionListener(this::onGroupAction);
        refresh();
        return mTopbar;
    }

    @Override
    public void notifyContainerStateChanged(@NonNull ZmMultitaskingContainerStateEnum state) {
        // the chat shows: the sheet may drop its loading text
        if (state == ZmMultitaskingContainerStateEnum.HALF_SCREEN && mCallback != null && getView() != null) {
            mCallback.onRequestShowHalfScreen();
        }
    }

    /** Shows the chat of the group {@code groupId}; null for the main chat. */
    private void showGroup(@Nullable String groupId) {
        // Set before refresh, which may turn it back to null if the core has no such group.
        mGroupId = groupId;
        refresh();
    }

    /** The chats and the top bar as the groups are now; a group that is gone (or I left) gives way to the main chat. */
    private void refresh() {
        SubChatMgr chats = SubChatMgr.getInstance();
        ConfAppProtos.CmmSubChatGroupInfo group = chats.getSubChatGroupById(mGroupId);
        if (group == null) {
            mGroupId = null;
        }
        if (mTopbar != null) {
            CmmUser myself = CurrentUserHolder.getMyself();
            // True only for a shown group whose creator join index equals my unique join index;
            // the main chat or an unknown self gives false. Example: my index 12 and creator 12
            // give true.
            boolean creator = group != null && myself != null
                    && myself.getUniqueJoinIndex() == group.getCreaterJoinIndex();
            // Main-group mode is group == null, and the id sent is then MAIN_GROUP; the permission
            // to modify groups is read from SubChatPermission on each refresh.
            mTopbar.setSubgroupInfo(group == null, creator, group == null ? MAIN_GROUP : mGroupId,
                    SubChatPermission.isSubChatAllowed());
        }
        // Before onCreateView or after onDestroyView there are no rows to rebuild.
        if (mChats == null) {
            return;
        }
        // Rows are rebuilt from scratch: the main chat first, then each group in the core's list
        // that still resolves. An id with no info is skipped, and a null list gives only the main
        // chat row.
        mChats.removeAllViews();
        addChat(null, getString(R.string.zm_subgroup_mainchat_649291));
        ConfAppProtos.SubChatGroupList mine = chats.getSubChatGroupList();
        for (String id : mine == null ? Collections.<String>emptyList() : mine.getGroupIdsList()) {
            ConfAppProtos.CmmSubChatGroupInfo info = chats.getSubChatGroupById(id);
            if (info != null) {
                // The shown name comes from SubChatPermission, given the id and the stored group
                // name.
                addChat(id, SubChatPermission.getGroupDisplayName(id, info.getGroupName()));
            }
        }
    }

    private void addChat(@Nullable String groupId, String name) {
        TextView row = new TextView(requireContext());
        // A generated id lets the options tip anchor to this row by view id.
        row.setId(View.generateViewId());
        row.setText(name);
        row.setOnClickListener(v -> showGroup(groupId));
        // Only group rows get the long-press options; the main chat row has groupId null.
        if (groupId != null) {
            row.setOnLongClickListener(v -> {
                MeetingSubgroupOptFragment.showSubgroupMoreOptTip(getParentFragmentManager(), TAG_GROUP_OPTIONS,
                        new TipLayerArgs.Builder(TAG_GROUP_OPTIONS, 0).builder(), row.getId(), groupId);
                // Returning true consumes the long press, so the row's click does not also fire.
                return true;
            });
        }
        mChats.addView(row);
    }

    private void onGroupAction(int action) {
        // Takes the group shown when the action arrives. The main chat is handled first because it
        // needs no group, and any other action with no group shown does nothing.
        String groupId = mGroupId;
        if (action == ACTION_MAIN_CHAT) {
            showGroup(null);
        } else if (groupId == null) {
            return;
        } else if (action == ACTION_INFO) {
            Bundle args = new Bundle();
            args.putString(SubgroupBuddyFragment.ARG_GROUP_ID, groupId);
            // Opens the member info screen under the argument key SubgroupBuddyFragment reads,
            // with request code 0.
            SimpleActivity.show(this, SubgroupMemberInfoFragment.class.getName(), args, 0);
        } else if (action == ACTION_ADD_MEMBERS) {
            INewMeetingChatHelper helper = ServiceLocator.getInstance().getService(INewMeetingChatHelper.class);
            // With no helper registered in ServiceLocator, adding members does nothing.
            if (helper != null) {
                helper.showAsActivityNormal(this, REQUEST_ADD_MEMBERS, TYPE_SUBGROUP_ADD_MEMBERS, groupId);
            }
        } else if (action == ACTION_RENAME) {
            ConfAppProtos.CmmSubChatGroupInfo group = SubChatMgr.getInstance().getSubChatGroupById(groupId);
            // The rename dialog starts from the group's current name; a group that is already gone
            // opens no dialog.
            if (group != null) {
                RenameGroupDialog.show(getParentFragmentManager(), groupId, group.getGroupName());
            }
        }
    }
}
