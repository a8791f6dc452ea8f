/*
 * Team Chat list page on the messenger instance and nav context. onViewCreated adds a filter bar
 * as the list's header before the base class sets up the view. Each change of the chosen filter
 * rebuilds rowFilter and refreshes the list.
 */
package us.zoom.zimmsg.chatlist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.IMNavContext
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.videomeetings.R
import us.zoom.zimmsg.chatlist.module.MMCLFilterTool
import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.fragment.BaseChatsListFragment

/**
 * The Team Chat tab's page: the list of my team chat sessions, with the filter bar as its first row.
 */
class MMChatsListFragment : BaseChatsListFragment() {
    override fun getMessengerInst(): MessengerInstance = ZmMessengerHolder.getInstance()

    override fun getNavContext(): NavContext = IMNavContext.getInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filterTool = MMCLFilterTool(view as ViewGroup, view.requireViewById(R.id.chatsListView))
        filterTool.fragment = this
        addHeaderView(filterTool.getView())
        // A null filter clears rowFilter, so every row shows. Otherwise each row goes to the
        // filter as a ChatListItem with only isGroup copied from it.
        filterTool.getFilterData().observe(viewLifecycleOwner) { filter ->
            rowFilter = filter?.let { { row: SessionRow -> it.accept(ChatListItem().apply { isGroup = row.isGroup }) } }
            refresh()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
