/*
 * Turns a sub-chat group member into a checkable list row. The constructor uses the member's join
 * index as both id and jid. It looks the user up in the current meeting's list to find a name.
 * getView draws that name with the checked and supported state.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

/** A member of a meeting sub-chat group as a row of the group's member list, named as the meeting knows them. */
public class ChatGroupMemberItem extends BuddyListItem {

    public ChatGroupMemberItem(ConfAppProtos.CmmSubChatGroupMemberInfo member, String groupId) {
        memberId = member.getJoinIndex();
        jid = String.valueOf(memberId);
        CmmUser user = ConfContextManager.getInstance().getUserList(ConfContextManager.getInstance()
                .getCurrentConfInstType()).getUserByUniqueJoinIndex(memberId);
        // If the meeting doesn't list the user, the row shows the join index as text: index 12
        // shows "12".
        screenName = user == null ? jid : user.getScreenName();
        displayName = screenName;
        sortKey = screenName;
    }

    @Nullable
    @Override
    public View getView(@Nullable Context context, @Nullable View convertView) {
        // A recycled view is reused only when it is already a CheckedTextView; otherwise a new one
        // is made.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        row.setText(screenName);
        row.setChecked(isChecked);
        row.setEnabled(isSupported);
        return row;
    }
}
