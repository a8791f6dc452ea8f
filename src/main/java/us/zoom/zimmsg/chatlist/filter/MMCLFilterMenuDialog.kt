package us.zoom.zimmsg.chatlist.filter

import android.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import us.zoom.proguard.ChatListItem
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/**
 * The menu of the chats list filters: one filter at a time is chosen (or none, once cleared).
 */
class MMCLFilterMenuDialog {

    /** Only the one-to-one chats. */
    private class ChatsFilter : AbsChatListFilter() {
        override val nameRes = R.string.zm_im_chatlist_filter_chats
        override val name = "chats"
        override val mode = MODE_SINGLE
        override val iconRes = R.drawable.ic_im_chatlist_filter
        override fun accept(item: ChatListItem) = !item.isGroup
    }

    /** Only the group chats and channels. */
    private class ChannelsFilter : AbsChatListFilter() {
        override val nameRes = R.string.zm_im_chatlist_filter_channels
        override val name = "channels"
        override val priority = 1
        override val mode = MODE_SINGLE
        override val iconRes = R.drawable.ic_im_chatlist_filter
        override fun accept(item: ChatListItem) = item.isGroup
    }

    private val filters: List<AbsChatListFilter> = listOf(ChatsFilter(), ChannelsFilter())
    private val filterLiveData = MutableLiveData<AbsChatListFilter?>()

    fun getFilterLiveData(): LiveData<AbsChatListFilter?> = filterLiveData

    /** Shows the filters; the one the user picks becomes the chosen filter. */
    fun showMenu(fragment: ZMFragment) {
        val context = fragment.context ?: return
        val names = filters.map { context.getString(it.nameRes) }.toTypedArray()
        val checked = filters.indexOfFirst { it.selected }
        AlertDialog.Builder(context)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                filters.forEachIndexed { index, filter -> filter.selected = index == which }
                filterLiveData.value = filters[which]
                dialog.dismiss()
            }
            .show()
    }

    fun clearFilter() {
        filters.forEach { it.selected = false }
        filterLiveData.value = null
    }
}
