package us.zoom.zimmsg.chatlist.filter

import us.zoom.proguard.ChatListItem
import us.zoom.proguard.ISessionFilter

/**
 * This class is used to add a filter to the chat list.
 */
abstract class AbsChatListFilter : ISessionFilter {

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION)
    annotation class FilterWays

    companion object {
        const val MODE_SINGLE = 1
        const val MODE_MULTI = 2
    }

    abstract val nameRes: Int
    abstract val name: String
    open val priority: Int
        get() = 0
    abstract override val mode: Int
    abstract val iconRes: Int

    /**
     * Returns whether the item passes this filter.
     */
    abstract fun accept(item: ChatListItem): Boolean

    var selected = false

    override fun invokeAsync(asyncBlock: () -> Int): Int {
        return asyncBlock()
    }

    override fun toString(): String {
        return "ChatListFilter#$name: selected=$selected"
    }
}
