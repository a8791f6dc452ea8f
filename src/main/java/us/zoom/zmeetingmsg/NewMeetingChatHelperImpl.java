/*
 * Opens meeting chat screens by type. The only type handled opens SubgroupAddMemberFragment in
 * SimpleActivity for a result. The group id goes under SubgroupBuddyFragment.ARG_GROUP_ID.
 */
package us.zoom.zmeetingmsg;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.module.api.chat.INewMeetingChatHelper;
import us.zoom.zmeetingmsg.fragment.SubgroupAddMemberFragment;
import us.zoom.zmeetingmsg.fragment.SubgroupBuddyFragment;

/** The meeting chat's helper: opens its screens (type 6: add members to a sub-chat group). */
public class NewMeetingChatHelperImpl implements INewMeetingChatHelper {

    private static final int TYPE_SUBGROUP_ADD_MEMBERS = 6;

    @Override
    public void showAsActivityNormal(Fragment from, int requestCode, int type, String groupId) {
        // Any other type does nothing.
        if (type == TYPE_SUBGROUP_ADD_MEMBERS) {
            Bundle args = new Bundle();
            args.putString(SubgroupBuddyFragment.ARG_GROUP_ID, groupId);
            SimpleActivity.show(from, SubgroupAddMemberFragment.class.getName(), args, requestCode);
        }
    }
}
