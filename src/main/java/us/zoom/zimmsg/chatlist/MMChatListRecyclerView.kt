package us.zoom.zimmsg.chatlist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of the chats list screen.
 */
class MMChatListRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
