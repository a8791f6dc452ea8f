package us.zoom.zimmsg.chatlist.module

import androidx.lifecycle.Observer
import us.zoom.zimmsg.chatlist.filter.AbsChatListFilter

/**
 * Hands each change of the chosen chats list filter (null: none) to the block.
 */
class FilterUpdateObserver(private val block: (AbsChatListFilter?) -> Unit) : Observer<AbsChatListFilter?> {
    override fun onChanged(value: AbsChatListFilter?) {
        block(value)
    }
}
