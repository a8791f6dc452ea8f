package us.zoom.zmsg.view.mm.message.menus

import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.ChatMenuSupport
import us.zoom.proguard.MsgOpItem
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * The actions offered on the files of messages.
 */
object FileMenuActions {
    /** The actions on a file of a message: share it, and jump to its message. */
    class MessageMenuAction(val msg: MMMessageItem, val activity: FragmentActivity, val file: MMZoomFile) {
        fun ops(): List<MsgOpItem> = listOf(
            MsgOpItem(ChatMenuSupport.ACTION_SHARE, R.string.zm_btn_share),
            MsgOpItem(ChatMenuSupport.ACTION_JUMP, R.string.zm_mm_jump_to_message_210513)
        )
    }
}
