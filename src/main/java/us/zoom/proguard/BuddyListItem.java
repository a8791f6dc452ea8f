package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A buddy as a row of the meeting chat's buddy lists (the members of a sub-group, ...): who it is, how it is
 * sorted and shown, whether it is checked, and whether it can be picked (a member whose client does not support
 * the feature can not).
 */
public abstract class BuddyListItem {

    @Nullable
    public String jid;
    @Nullable
    public String screenName;
    @Nullable
    public String displayName;
    @Nullable
    public String sortKey;
    /** The id of the member in the meeting's chat (its join index). */
    public long memberId;
    public boolean isChecked;
    public boolean isSupported = true;

    /** The row's view, reusing convertView when it is one of its kind. */
    @Nullable
    public abstract View getView(@Nullable Context context, @Nullable View convertView);

    /** The member's status changed: whether it can be picked now. */
    public void updateStatus(boolean supported) {
        isSupported = supported;
    }
}
