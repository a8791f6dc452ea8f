/*
 * Publishes a channel's upcoming meetings to observers through one shared LiveData.
 * loadUpcomingItems asks the schedule channel meeting manager for a session's reminded items. It
 * resolves each item through the meeting helper into a ScheduledMeetingItem and posts a success
 * state that holds the display items and their recurring subset. loadMeetingItem does the same for
 * a single meeting number, failures post an error state, and reset posts an empty success. Every
 * path writes the same value with setValue, so the last call wins and callers must be on the main
 * thread.
 */
package com.belrozo.videobox.channelmeeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.view.ScheduledMeetingItem
import us.zoom.proguard.MeetingHelperProvider
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.ScheduledMeetingUtils
import us.zoom.zmsg.viewmodel.ViewModelState

object ChannelUpcomingMeetings {
    /**
     * Mutable backing value, exposed read-only through liveData so only this object can post
     * states.
     */
    private val upcomingLiveData = MutableLiveData<ViewModelState<UpcomingMeetingsState>>()
    val liveData: LiveData<ViewModelState<UpcomingMeetingsState>> = upcomingLiveData

    class RemindedItemsResult(private val items: IMProtos.IMChanelRemindedUpcomingItemList?) {

        fun getItems() = items
    }

    fun reset() {
        upcomingLiveData.value = ViewModelState.success()
    }

    /**
     * Turns a missing session id or manager into a failed Result instead of throwing. A success
     * can still carry a null item list.
     */
    private fun fetchRemindedItems(sessionId: String?): Result<RemindedItemsResult> {
        if (sessionId.isNullOrEmpty()) {
            return Result.failure(Exception("sessionId is null"))
        }
        val mgr = MessengerInstance.getInstance().getScheduleChannelMeetingMgr()
            ?: return Result.failure(Exception("ScheduleChannelMeetingMgr is null"))
        return Result.success(RemindedItemsResult(mgr.getIMChanelRemindedUpcomingItem(sessionId)))
    }

    fun loadUpcomingItems(sessionId: String?) {
        fetchRemindedItems(sessionId)
            .onSuccess {
                // A list with zero items is treated like a null list, so observers get success
                // with null data rather than an empty state.
                val items = it.getItems()?.takeIf { items -> items.chanelRemindedUpcomingItemCount != 0 }
                if (items != null) {
                    postUpcomingItems(items)
                } else {
                    upcomingLiveData.value = ViewModelState.ViewModelStateFactory.success(null)
                }

            }
            .onFailure {
                upcomingLiveData.value = ViewModelState.ViewModelStateFactory.error(it)
            }
    }

    private fun postUpcomingItems(items: IMProtos.IMChanelRemindedUpcomingItemList) {
        val resultList = items.chanelRemindedUpcomingItemList
            .map {
                // The helper is fetched for each item, and an item is dropped by filterNotNull
                // when the helper or its lookup returns null. For example, three reminded items
                // with one failed lookup post two display items.
                val helper = MeetingHelperProvider.getMeetingHelper()
                val proto = helper?.getMeetingItemDataByNumber(
                    it.realMeetingNumber,
                    it.occurrenceTime,
                    it.meetingMasterEventId
                )
                if (helper != null && proto != null) {
                    ScheduledMeetingItem.fromMeetingInfo(proto)
                } else {
                    null
                }
            }
            .filterNotNull()
        val data = resultList.map {
            DataItem.UpcomingMeetingItem(it)
        }
        // Holds the same item objects as data, narrowed to recurring meetings.
        val syncData= resultList.filter {
            it.isRecurring
        }
        upcomingLiveData.value = ViewModelState.ViewModelStateFactory.success(UpcomingMeetingsState(data, syncData))
    }

    private fun fetchMeetingItem(meetingNum: Long?): Result<ScheduledMeetingItem?> {
        if (meetingNum == null) {
            return Result.failure(Exception("meetingNum is null"))
        }
        val result = ScheduledMeetingUtils.getMeetingItemByNumber(meetingNum)
        return Result.success(result)
    }

    fun loadMeetingItem(meetingNum: Long?) {
        fetchMeetingItem(meetingNum)
            .onSuccess { item ->
                if (item != null) {
                    val syncData = if (item.isRecurring) listOf(item) else emptyList()
                    upcomingLiveData.value = ViewModelState.ViewModelStateFactory.success(
                        UpcomingMeetingsState(listOf(DataItem.UpcomingMeetingItem(item)), syncData)
                    )
                }
            }
            .onFailure {
                upcomingLiveData.value = ViewModelState.ViewModelStateFactory.error(it)
            }

    }

    class UpcomingMeetingsState(
        private val items: List<DataItem.UpcomingMeetingItem>,
        private val syncItems: List<ScheduledMeetingItem>
        ) {
        fun getItems() = items
        fun getSyncItems() = syncItems
    }

}
