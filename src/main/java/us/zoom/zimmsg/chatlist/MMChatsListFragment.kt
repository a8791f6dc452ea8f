package us.zoom.zimmsg.chatlist

import us.zoom.proguard.IMNavContext
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.fragment.BaseChatsListFragment

/**
 * The Team Chat tab's page: the list of my team chat sessions.
 */
class MMChatsListFragment : BaseChatsListFragment() {
    override fun getMessengerInst(): MessengerInstance = ZmMessengerHolder.getInstance()

    override fun getNavContext(): NavContext = IMNavContext.getInstance()
}
