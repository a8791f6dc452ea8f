/*
 * Looks up a row's five child views once, at bind time, so an adapter can keep the binding with
 * its row instead of searching again. bind is the only way to make one, because the constructor is
 * private.
 */
package us.zoom.proguard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import us.zoom.videomeetings.R;

/** The views of a row of a channel's meeting list (layout zm_channel_meeting_details_list_item). */
public final class ChannelMeetingListItemBinding {

    public final TextView timeText;
    public final ImageView recurringIcon;
    public final TextView durationText;
    public final TextView topicText;
    public final Button joinButton;
    private final View root;

    private ChannelMeetingListItemBinding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks. On a root from another layout,
        // those fields are null.
        timeText = root.findViewById(R.id.timeText);
        recurringIcon = root.findViewById(R.id.recurringIcon);
        durationText = root.findViewById(R.id.durationText);
        topicText = root.findViewById(R.id.topicText);
        joinButton = root.findViewById(R.id.joinButton);
    }

    public static ChannelMeetingListItemBinding bind(View root) {
        return new ChannelMeetingListItemBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
