package com.belrozo.videobox.channelmeeting

import androidx.fragment.app.Fragment
import com.belrozo.videobox.MeetingInfoActivity
import com.belrozo.videobox.view.ScheduledMeetingItem
import us.zoom.proguard.HostMeetingLauncher
import us.zoom.proguard.MeetingListItem
import us.zoom.uicommon.activity.ZMActivity

/** The rows of a channel's meeting list: its meetings, in the order they start, then the start-a-meeting button. */
sealed class CallHistoryRecord : MeetingListItem {

    /** A meeting of the channel; a tap opens its details. */
    open class DataItem(val meetingItem: ScheduledMeetingItem) : CallHistoryRecord() {
        override fun viewType() = 1

        override fun id() = "meeting-${meetingItem.meetingNo}-${meetingItem.realStartTime}"

        override fun sortOrder() = meetingItem.realStartTime

        override fun onClick(fragment: Fragment) {
            MeetingInfoActivity.show(fragment.requireActivity(), meetingItem, false, 0)
        }
    }

    /** The button that starts a new meeting from the channel {@code channelId}. */
    class ButtonIconNone(val channelId: String?) : CallHistoryRecord() {
        override fun viewType() = 2

        override fun id() = "start-$channelId"

        override fun sortOrder() = Long.MAX_VALUE

        override fun onClick(fragment: Fragment) {
            (fragment.activity as? ZMActivity)?.let { HostMeetingLauncher.launch(it) }
        }
    }
}
