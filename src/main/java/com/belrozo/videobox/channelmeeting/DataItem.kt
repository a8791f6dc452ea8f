package com.belrozo.videobox.channelmeeting

import com.belrozo.videobox.view.ScheduledMeetingItem

/** The items the channel's upcoming meetings are published as. */
object DataItem {
    /** An upcoming meeting of the channel: a meeting row of its list. */
    class UpcomingMeetingItem(meetingItem: ScheduledMeetingItem) : CallHistoryRecord.DataItem(meetingItem)
}
