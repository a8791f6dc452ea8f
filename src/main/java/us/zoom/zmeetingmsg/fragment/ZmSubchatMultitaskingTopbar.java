/*
 * Drives the header bar of a chat, showing either the main chat or one subgroup. setSubgroupInfo
 * stores the group id and permission flags, sets the title from the subgroup manager's group name,
 * and rebuilds the menu when the flags change. buildMenuItems turns those flags into menu items,
 * each tagged with an action number that onMenuItemClick later dispatches on. Group-changing
 * actions go to SubChatMgr or to the inherited handleGroupAction, and are skipped for a null id or
 * the "MAIN_GROUP_EVERYONE" id. setIsSubgroupSupported toggles the expand control and also
 * rebuilds the menu.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ContentDescriptionUtil;
import us.zoom.proguard.StringResUtils;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.SubChatPermission;
import us.zoom.proguard.TopbarMenuItem;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.model.msg.MessengerProvider;

public class ZmSubchatMultitaskingTopbar extends ZmChatMultitaskingTopbar {

    /**
     * Id of the shown subgroup, used for the title lookup and the menu actions but never for
     * building the menu.
     */
    private String groupId;
    private boolean mainGroupMode = false;
    private boolean canManage = false;
    private boolean subgroupSupported = false;
    private boolean canModifyGroups = false;

    public ZmSubchatMultitaskingTopbar(Context context) {
        super(context);
    }

    public ZmSubchatMultitaskingTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSubchatMultitaskingTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmSubchatMultitaskingTopbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setSubgroupInfo(boolean mainGroupMode, boolean canManage, String groupId, boolean canModifyGroups) {
        // Computed before the fields are overwritten. A change of groupId alone leaves it false,
        // because the menu items depend only on the flags; the title below is still refreshed for
        // the new group.
        boolean changed = !(this.mainGroupMode == mainGroupMode
                && this.canManage == canManage && this.canModifyGroups == canModifyGroups);
        this.groupId = groupId;
        this.canManage = canManage;
        this.mainGroupMode = mainGroupMode;
        this.canModifyGroups = canModifyGroups;

        setTopBarTitle(getSubgroupTitle());
        if (changed) {
            setMenuItems(buildMenuItems());
        }
    }

    private String getSubgroupTitle() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        // Default title, kept for the main chat. It is also returned when no group with groupId is
        // found, and in that case the content description is not updated.
        String title = context.getString(R.string.zm_subgroup_mainchat_649291);
        if(mainGroupMode) {
            updateHeaderContentDescription(title);
            return title;
        }
        ConfAppProtos.CmmSubChatGroupInfo group = SubChatMgr.getInstance().getSubChatGroupById(groupId);
        if (group != null) {
            title = groupId != null ? SubChatPermission.getGroupDisplayName(groupId, group.getGroupName()) : title;
            updateHeaderContentDescription(title);
        }
        return title;
    }

    /**
     * In the main chat the list holds the main-group item plus a second item if
     * createMainGroupOptionalItem returns one. Otherwise it holds the subgroup items with nulls
     * dropped.
     */
    @Override
    protected List<TopbarMenuItem> buildMenuItems() {
        List<TopbarMenuItem> groupItems = new ArrayList<>();

        if(mainGroupMode) {
            groupItems.add(createMainGroupItem());
            TopbarMenuItem groupMenu = createMainGroupOptionalItem();
            if(groupMenu != null) {
                groupItems.add(groupMenu);
            }
            return groupItems;
        }

        List<TopbarMenuItem> subgroupItems = getSubgroupMenuList();
        for (TopbarMenuItem item : subgroupItems) {
            if(item != null) {
                groupItems.add(item);
            }
        }
        return groupItems;
    }


    /**
     * The order is info, then add member, then rename and delete for managers or leave for
     * everyone else. For example, a manager with renaming restricted gets three items: info, add
     * member and delete.
     */
    private List<TopbarMenuItem> getSubgroupMenuList() {
        List<TopbarMenuItem> subgroupItems = new ArrayList<>();

        subgroupItems.add(createInfoItem());
        subgroupItems.add(createAddMemberItem());

        if (canManage) {
            if (!SubChatPermission.isRenameRestricted()) {
                subgroupItems.add(createRenameItem());
            }
            subgroupItems.add(createDeleteItem());
        } else {
            subgroupItems.add(createLeaveItem());
        }
        return subgroupItems;
    }

    @Override
    protected void updateHeaderContentDescription(String groupName) {
        Context context = getContext();
        if(context == null || mHeaderView == null) {
            return;
        }

        String contentDescription = ContentDescriptionUtil.buildDescription(
                context, R.string.zm_subgroup_heading_description_687352, new StringBuilder(), ", ", groupName);
        mHeaderView.setContentDescription(contentDescription);
    }

    /**
     * Action 4 here must match the rename branch in onMenuItemClick. The label stays null when
     * there is no context.
     */
    protected TopbarMenuItem createRenameItem() {
        if(mainGroupMode) {
            return null;
        }
        String textRename = null;
        Context context = getContext();
        if(context != null) {
            textRename = context.getString(R.string.zm_subgroup_rename_649291);
        }
        return new TopbarMenuItem(4, textRename, 0, canModifyGroups);
    }

    /**
     * Action 7 is matched in onMenuItemClick, which deletes the group through SubChatMgr.
     */
    protected TopbarMenuItem createDeleteItem() {
        if(mainGroupMode) {
            return null;
        }
        String textDelete = null;
        Context context = getContext();
        if(context != null) {
            textDelete = context.getString(R.string.zm_delete_subgroup_649291);
        }
        return new TopbarMenuItem(7, textDelete, 0, canModifyGroups);
    }

    @Override
    protected void updateExpandContentDescription() {
        Context context = getContext();
        if(context == null) {
            return;
        }
        // The text is the heading description, then a space, then the expanded or collapsed label,
        // chosen from the checked state of mExpandView.
        CheckedTextView checkBox = mExpandView;
        if (checkBox != null) {
            StringBuilder contentDescription = new StringBuilder();
            //this changes the discription of the subgroups headings
            checkBox.setContentDescription(StringResUtils.appendString(
                    context, R.string.zm_subgroup_heading_description_687352, contentDescription, " ")
                    .append(context.getString(!mExpandView.isChecked() ? R.string.zm_wb_shape_ax_expanded_401903 : R.string.zm_wb_shape_ax_collapsed_401903))
                    .toString());
        }
    }


    @Override
    public String getTopBarTitle() {
        // Falls back to an empty string when there is no title view.
        return mTitleView != null ? StringUtil.safeString(mTitleView.getText().toString()) : "";
    }

    @Override
    public void setIsSubgroupSupported(boolean isSupported) {
        // The flag starts false, so a first call with false changes nothing. On a real change the
        // expand view is shown or hidden, the title is ellipsized in the middle and the menu is
        // rebuilt.
        boolean isChanged = this.subgroupSupported != isSupported;
        this.subgroupSupported = isSupported;
        if(isChanged) {
            if (mExpandView != null) {
                mExpandView.setVisibility(!isSupported ? GONE : VISIBLE);
                updateExpandContentDescription();
            }

            if(mTitleView != null) {
                mTitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }

            setMenuItems(buildMenuItems());
        }
    }

    /**
     * Action 8 leads to leaveSubChatGroup in onMenuItemClick, and only non-managers get this item.
     */
    protected TopbarMenuItem createLeaveItem() {
        if(mainGroupMode) {
            return null;
        }

        String textLeave = null;
        Context context = getContext();
        if(context != null) {
            textLeave = context.getString(R.string.zm_leave_subgroup_649291);
        }
        return new TopbarMenuItem(8, textLeave, 0, canModifyGroups);
    }

    /**
     * Action 6 opens group info. Unlike the other subgroup actions, it is handled before the
     * canModifyGroups check.
     */
    protected TopbarMenuItem createInfoItem() {
        if(mainGroupMode) {
            return null;
        }

        String textInfo = null;
        Context context = getContext();
        if(context != null) {
            textInfo = context.getString(R.string.zm_subgroup_info_multitask_649291);
        }
        return new TopbarMenuItem(6, textInfo, 0, canModifyGroups);
    }

    /**
     * Action 5 shares its branch with rename (4); both go to handleGroupAction for a real subgroup
     * id.
     */
    protected TopbarMenuItem createAddMemberItem() {
        if(mainGroupMode) {
            return null;
        }

        String textAddMember = null;
        Context context = getContext();
        if(context != null) {
            textAddMember = context.getString(R.string.zm_subgroup_add_member_649291);
        }

        return new TopbarMenuItem(5, textAddMember, 0, canModifyGroups);
    }

    @Override
    protected void onMenuItemClick(TopbarMenuItem groupMenuItem) {
        int action = groupMenuItem.getAction();
        // Actions 2 and 1 need neither a group id nor the modify permission.
        if (action == 2) {
            handleMainGroupAction();
        } else if (action == 1) {
            SubChatPermission.openSubChatSettings(MessengerProvider.getInstance());
        } else {
            // Action 6 does not return after it is handled, so it still reaches the permission
            // check below.
            if (action == 6) {
                if (groupId != null && !StringUtil.isSameString(groupId, "MAIN_GROUP_EVERYONE")) {
                    handleGroupAction(action);
                }
            }
            // the remaining actions change the group and need the modify permission
            if (!canModifyGroups) {
                // When canModifyGroups is false, this return also skips hideMenu, so the menu
                // stays open for every action other than 1 and 2.
                return;
            }

            if (action == 8) {
                if (groupId != null && !StringUtil.isSameString(groupId, "MAIN_GROUP_EVERYONE")) {
                    SubChatMgr.getInstance().leaveSubChatGroup(groupId);
                }
            } else if (action == 7) {
                if (groupId != null && !StringUtil.isSameString(groupId, "MAIN_GROUP_EVERYONE")) {
                    SubChatMgr.getInstance().deleteSubChatGroup(groupId);
                }
            } else if (action == 5 || action == 4) {
                if (groupId != null && !StringUtil.isSameString(groupId, "MAIN_GROUP_EVERYONE")) {
                    handleGroupAction(action);
                }
            }
        }
        hideMenu();
    }
}
