package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/** The text of an invitation to a meeting: its topic, its time, the link and the meeting ID. */
public final class InvitationContentBuilder {

    private InvitationContentBuilder() {
    }

    /** @param withTime whether to give the meeting's time (not for a meeting with no fixed time) */
    public static String buildEmailContent(Context context, ScheduledMeetingItem item, boolean withTime) {
        StringBuilder text = new StringBuilder();
        text.append(context.getString(R.string.zm_title_meeting_invitation_email_topic, StringUtil.safeString(
                item.getTopic())));
        if (withTime && !(item.isRecurring() && item.getRepeatType() == 0)) {
            text.append('\n').append(TimeFormatUtils.formatDateTime(context, item.getRealStartTime()));
        }
        if (!StringUtil.isEmptyOrNull(item.getJoinMeetingUrl())) {
            text.append('\n').append(item.getJoinMeetingUrl());
        }
        if (item.getMeetingNo() != 0) {
            text.append('\n').append(context.getString(R.string.zm_lbl_meeting_id)).append(' ')
                    .append(StringUtil.formatMeetingNumber(item.getMeetingNo()));
        }
        return text.toString();
    }
}
