package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import us.zoom.videomeetings.R

/**
 * The views of the chats list filter bar (layout zm_chat_list_filter): the filter button, and the chosen filter's
 * name with its clear button.
 */
class ChatListFilterBinding private constructor(
    val root: View,
    val filterButton: ImageView,
    val selectedFilterGroup: View,
    val filterNameText: TextView,
    val clearButton: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatListFilterBinding {
            val root = inflater.inflate(R.layout.zm_chat_list_filter, parent, attachToParent)
            return ChatListFilterBinding(
                root,
                root.requireViewById(R.id.filterButton),
                root.requireViewById(R.id.selectedFilterGroup),
                root.requireViewById(R.id.filterNameText),
                root.requireViewById(R.id.clearButton)
            )
        }
    }
}
