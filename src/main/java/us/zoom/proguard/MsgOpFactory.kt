package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * The actions offered on a starred message: jump to it (not when opened from a link), copy its text, and unstar.
 */
object MsgOpFactory {
    fun create(type: Int, msg: MMMessageItem, activity: FragmentActivity, isFromDeepLink: Boolean?): List<MsgOpItem> {
        val ops = ArrayList<MsgOpItem>()
        if (isFromDeepLink != true) {
            ops.add(MsgOpItem(ChatMenuSupport.ACTION_JUMP, R.string.zm_mm_jump_to_message_210513))
        }
        if (!(msg.message ?: msg.body).isNullOrEmpty()) {
            ops.add(MsgOpItem(ChatMenuSupport.ACTION_COPY, R.string.zm_btn_copy))
        }
        ops.add(MsgOpItem(ChatMenuSupport.ACTION_UNSTAR_SINGLE, R.string.zm_mm_lbl_unstar))
        return ops
    }
}
