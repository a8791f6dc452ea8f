/*
 * Shows a channel's scheduled meetings in a RecyclerView, together with one button row for
 * starting a new meeting. All rows live in a ZMAsyncListDiffer. The item count, view types,
 * binding and clicks all read that list through getItems. mergeItems joins the current and
 * incoming rows by id, keeps one start row and sorts by sortOrder before submitting. refresh,
 * updateMeeting, removeMeeting and moveStartItemToEnd change the list directly. onCreateViewHolder
 * picks a holder by view type, and each holder's bind fills its views from the row at that
 * position.
 */
package com.belrozo.videobox.channelmeeting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.view.ScheduledMeetingItem
import us.zoom.proguard.ChannelMeetingListItemBinding
import us.zoom.proguard.ChannelMeetingStateHelper
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.ForwardDialogHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingActionHandler
import us.zoom.proguard.MeetingCapabilityUtils
import us.zoom.proguard.MeetingListItem
import us.zoom.proguard.MessengerInstanceHolder
import us.zoom.proguard.StringUtil
import us.zoom.proguard.TimeFormatUtils
import us.zoom.uicommon.widget.recyclerview.ZMAsyncListDiffer
import us.zoom.videomeetings.R

/**
 * 频道会议列表适配器
 *
 *  按钮项展示【开始会议】，如果可以【邀请与会者】，按钮动态修改文案为【邀请与会者】；
 *  其余条目展示频道日程
 */
class IMChannelMeetingDetailsAdapter(
    private val context: Context?,
    private val attachedFragment: Fragment,
    private val channelId: String?,
) : RecyclerView.Adapter<IMChannelMeetingDetailsAdapter.ItemViewHolder>() {

    companion object {
        private const val TAG = "IMChannelMeetingDetailsAdapter"
    }

    /**
     * Base holder for every row. It is also used on its own for view types other than 1 and 2,
     * where it wraps a zero-size view and only adds the click listener.
     */
    open inner class ItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        open fun bind(position: Int) {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, because
                // the list can change after binding. NO_POSITION means the holder is no longer
                // tied to a row, so the click is ignored.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) onItemClick(currentPosition, it)
            }
        }

        private fun onItemClick(position: Int, view: View) {
            // Item clicks run only while the fragment is added, so onClick never gets a detached
            // fragment.
            if (attachedFragment.isAdded) {
                getItems()[position].onClick(attachedFragment)
            }
        }
    }

    /**
     * Fills the meeting card from a DataItem. If the row at this position is not a DataItem, only
     * the click listener from super.bind is set.
     */
    inner class ChannelMeetingViewHolder(
        itemView: View
    ) : ItemViewHolder(itemView) {

        private val binding: ChannelMeetingListItemBinding = ChannelMeetingListItemBinding.bind(itemView)

        override fun bind(position: Int) {
            super.bind(position)

            val item = getItems()[position]

            // With no context the card's views keep whatever values they had before.
            val ctx = context ?: return

            if (item is CallHistoryRecord.DataItem) {
                val scheduleMeetingItem = item.meetingItem
                val startMs = scheduleMeetingItem.getStartTime()
                // The duration is treated as minutes. For example, a start of 1,000,000 ms and a
                // duration of 30 gives an end of 2,800,000 ms.
                val endMs = startMs + scheduleMeetingItem.getDuration() * 60L * 1000
                val isRecurring = scheduleMeetingItem.isRecurring()
                // The rule's end time is multiplied by 1000 further down, so it is in seconds
                // while startMs is in milliseconds. A missing rule gives 0.
                val recurrenceEndTime = scheduleMeetingItem.getmNewRecurrenceRule()?.getmRecurrenceRuleEndTime() ?: 0L
                val isRecurringEnd: Boolean = isRecurring && recurrenceEndTime > 0L

                // There are three labels. A one-off meeting shows its date. A recurring series
                // with an end shows a date-time range from this start to the series end. A series
                // with no end shows a fixed recurring label.
                binding.timeText.text = if (!isRecurring) {
                    TimeFormatUtils.formatDate(ctx, startMs)
                } else if (isRecurringEnd) {
                    "${TimeFormatUtils.formatDateTime(ctx, startMs)} - ${
                        TimeFormatUtils.formatDateTime(
                            ctx,
                            recurrenceEndTime * 1000L
                        )
                    }"
                } else {
                    ctx.getString(R.string.zm_schedule_meeting_recurring_397534)
                }

                binding.recurringIcon.apply {
                    visibility = if (scheduleMeetingItem.isRecurring()) View.VISIBLE else View.GONE
                    contentDescription = ctx.getString(
                        R.string.zm_accessibility_button_99142, ctx.getString(
                            R.string.zm_schedule_meeting_recurring_397534
                        )
                    )
                }

                binding.durationText.run {
                    // The duration line is hidden only for a series with no end. INVISIBLE keeps
                    // its space in the layout. Every other case shows this occurrence's start and
                    // end times.
                    if (isRecurring && !isRecurringEnd) {
                        visibility = View.INVISIBLE
                    } else {
                        visibility = View.VISIBLE
                        val start = TimeFormatUtils.formatTime(ctx, startMs)
                        val end = TimeFormatUtils.formatTime(ctx, endMs)
                        text = ctx.getString(R.string.zm_time_duration_format_287600, start, end)
                    }
                }

                binding.topicText.text = scheduleMeetingItem.getTopic()

                val messenger = MessengerInstanceHolder.getInstance().getZoomMessenger()
                val xmppDomain = messenger?.xmppDomain ?: ""
                val myself = messenger?.myself
                val mgr = MessengerInstanceHolder.getInstance().getScheduleChannelMeetingMgr()
                val isMySelfHost = MessengerInstanceHolder.getInstance().isMyself("${scheduleMeetingItem.getHostId()?.lowercase()}@${xmppDomain}")
                // True when the schedule manager reports the current user already in this meeting.
                // It is false when there is no manager.
                val isConfLocked = mgr?.isUserInMeeting(myself?.jid, scheduleMeetingItem.getMeetingNo()) ?: false

                binding.joinButton.run {
                    // The button is disabled while the user is in the meeting. Its label depends
                    // on whether the user is the host, and uses a different string in each
                    // in-meeting state.
                    isEnabled = !isConfLocked
                    text = if (isMySelfHost) {
                        if (isConfLocked) {
                            ctx.getString(R.string.zm_lbl_start_a_meeting_403153)
                        } else {
                            ctx.getString(R.string.zm_btn_start)
                        }
                    } else {
                        if (isConfLocked) {
                            ctx.getString(R.string.zm_lbl_join_a_meeting_403153)
                        } else {
                            ctx.getString(R.string.zm_lbl_join_a_meeting_21854)
                        }
                    }

                    // The manager's joinMeeting must succeed before the action handler starts or
                    // joins. If there is no manager, succeed stays false and the tap does nothing.
                    setOnClickListener { joinButton ->
                        var succeed = false

                        mgr?.run {
                            succeed = joinMeeting(channelId, scheduleMeetingItem.getMeetingNo(), scheduleMeetingItem.getPassword())
                        }
                        if (succeed) {
                            if (isMySelfHost) { // start a meeting
                                meetingActionHandler?.startMeeting(attachedFragment, scheduleMeetingItem.getMeetingNo(), "", "")
                            } else {   // join a meeting
                                meetingActionHandler?.joinMeeting(attachedFragment, scheduleMeetingItem.getMeetingNo(), "", "")
                            }
                        }
                    }
                    // This is set after text so that it reads the label chosen above.
                    contentDescription = ctx.getString(R.string.zm_accessibility_button_99142, text)
                }

                // This is built after the three text views are filled, from their current text. It
                // reads durationText even when that view is invisible. Position 0 in a four-row
                // list reads as 1 of 3.
                binding.root.contentDescription = ctx.getString(
                    R.string.zm_channel_meeting_card_ax_meeting_details_list_723297,
                    StringUtil.nullToEmpty(binding.timeText.text.toString()),
                    StringUtil.nullToEmpty(binding.durationText.text.toString()),
                    StringUtil.nullToEmpty(binding.topicText.text.toString()),
                    position + 1,
                    (getItems().size - 1) // 不计开始会议按钮项
                )
            }
        }

        fun getItemView(): View {
            return itemView
        }

    }

    /**
     * The item view is cast to Button, so this holder must be built with a Button, as
     * onCreateViewHolder does for view type 2.
     */
    inner class StartMeetingViewHolder(
        itemView: View
    ) : ItemViewHolder(itemView) {

        private val startButton: Button = itemView as Button

        override fun bind(position: Int) {
            super.bind(position)
            updateButton(ChannelMeetingStateHelper.getButtonState())
        }

        private fun updateButton(state: Int) {
            // State 1 shows the start label, disabled. State 2 is enabled and shows the invite
            // label when invites are enabled, otherwise the start label. Any other state makes the
            // button visible and enabled with the start label.
            when (state) {
                1 -> {
                    startButton.setText(R.string.zm_channel_meeting_start_new_meeting_691655)
                    startButton.isEnabled = false
                }
                2 -> {
                    if (MeetingCapabilityUtils.isInviteEnabled()) {
                        startButton.setText(R.string.zm_btn_invite_to_conf)
                    } else {
                        startButton.setText(R.string.zm_channel_meeting_start_new_meeting_691655)
                    }
                    startButton.isEnabled = true
                }
                else -> {
                    startButton.visibility = View.VISIBLE
                    startButton.setText(R.string.zm_channel_meeting_start_new_meeting_691655)
                    startButton.isEnabled = true
                }
            }
        }

        fun getItemView(): View {
            return itemView
        }

    }

    /**
     * Created once per adapter. When it is null, a successful manager join is not followed by a
     * start or join call.
     */
    private val meetingActionHandler: MeetingActionHandler? = ForwardDialogHelper.createMeetingActionHandler(false)

    /**
     * One shared instance. mergeItems finds and moves it with contains and remove, so the same
     * object must be reused across merges.
     */
    private val startItem = CallHistoryRecord.ButtonIconNone(channelId)

    private val differ = ZMAsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<MeetingListItem>() {
            override fun areItemsTheSame(oldItem: MeetingListItem, newItem: MeetingListItem): Boolean {
                // Rows count as the same only when their view types match. DataItems also need
                // equal meetingNo. A ButtonIconNone row matches any row of the same view type.
                return when {
                    oldItem.viewType() != newItem.viewType() -> false
                    oldItem is CallHistoryRecord.DataItem && newItem is CallHistoryRecord.DataItem -> {
                        oldItem.meetingItem.meetingNo == newItem.meetingItem.meetingNo
                    }
                    oldItem is CallHistoryRecord.ButtonIconNone -> true
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: MeetingListItem, newItem: MeetingListItem): Boolean {
                return when {
                    oldItem.viewType() != newItem.viewType() -> false
                    oldItem is CallHistoryRecord.DataItem && newItem is CallHistoryRecord.DataItem -> {
                        val lhs = oldItem.meetingItem
                        val rhs = newItem.meetingItem

                        // Equal contents require the scheduling fields to match. Recurrence rules
                        // are compared by their toString, and two missing rules count as equal.
                        lhs.startTime == rhs.startTime &&
                            lhs.duration == rhs.duration &&
                            lhs.isRecurring == rhs.isRecurring &&
                            lhs.topic == rhs.topic &&
                            lhs.hostId == rhs.hostId &&
                            lhs.password == rhs.password &&
                            lhs.getmNewRecurrenceRule()?.toString() == rhs.getmNewRecurrenceRule()?.toString()
                    }
                    oldItem is CallHistoryRecord.ButtonIconNone -> true
                    else -> false
                }
            }
        }
    )

    override fun getItemCount(): Int {
        return getItems().size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder switches on this value.
        return this.getItems()[position].viewType()
    }

    fun refresh() {
        // Leaves the list with only the start row.
        differ.clear()
        differ.add(startItem)
    }

    fun getItems(): List<MeetingListItem> {
        return this.differ.getCurrentList()
    }

    fun moveStartItemToEnd() {
        // Removes the last ButtonIconNone row and adds nothing back. If there is none, null is
        // passed to remove.
        val startItem = getItems().lastOrNull { it is CallHistoryRecord.ButtonIconNone }
        differ.remove(startItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View type 2 gets a Button built in code with a 16dp top margin. Type 1 inflates the
        // meeting card layout. Any other type gets a zero-size placeholder.
        return when (viewType) {
            2 -> {
                val button = Button(parent.context)
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = DensityUtil.dip2px(parent.context, 16f)
                }
                button.apply {
                    layoutParams = lp
                    textSize = 14f
                    background = resources.getDrawable(R.drawable.zm_mm_channel_meeting_details_shape, null)
                    setTextColor(resources.getColor(R.color.zm_schedule_meeting_active_text_color, null))
                    text = resources.getString(R.string.zm_channel_meeting_start_new_meeting_691655)
                }
                StartMeetingViewHolder(button)
            }
            1 -> {
                val v = layoutInflater.inflate(R.layout.zm_channel_meeting_details_list_item, parent, false)
                ChannelMeetingViewHolder(v)
            }
            else -> {
                ItemViewHolder(
                    View(attachedFragment.context).apply {
                        layoutParams = ViewGroup.LayoutParams(0, 0)
                    }
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    fun mergeItems(dataList: List<CallHistoryRecord.DataItem>) {
        // An empty input returns at once and leaves the list unchanged, even if it has no start
        // row.
        if (dataList.isEmpty()) {
            Logger2.log(TAG, "empty data.")
            return
        }

        // distinctBy keeps the first row for each id, so existing rows win over incoming ones with
        // the same id. For example, [A1, start] merged with [A1', B2] keeps A1 and adds B2.
        // Changed content for an existing id goes through updateMeeting.
        val newItems: List<MeetingListItem> = (
            getItems().asSequence() + dataList.asSequence()
            )
            .distinctBy { it.id() }
            .toList().toMutableList().let {
                // The start row is taken out and appended so it appears exactly once. Its final
                // place comes from the sort, not from this append.
                if (!it.contains(startItem)) {
                    it.add(startItem)
                } else {
                    it.remove(startItem)
                    it.add(startItem)
                }
                it
            }.let { filterList ->
                if (filterList.size > 1) {
                    // sortedWith is stable, so rows with equal sortOrder keep their merged order.
                    filterList.sortedWith(compareBy { it.sortOrder() })
                } else {
                    filterList
                }
            }

        differ.submitList(newItems)
    }

    fun updateMeeting(item: ScheduledMeetingItem?) {
        // A null item is ignored.
        if (item == null) return

        differ.update(
            getItems().indexOfFirst { (it as? CallHistoryRecord.DataItem)?.meetingItem?.meetingNo?.toString() == item.meetingNo?.toString() },
            CallHistoryRecord.DataItem(item)
        )
    }

    fun removeMeeting(meetingNum: Long?) {
        // Removes every DataItem whose meetingNo equals meetingNum. The start row is never removed
        // here.
        differ.removeIf {
            it is CallHistoryRecord.DataItem && it.meetingItem.meetingNo == meetingNum
        }
    }
}
