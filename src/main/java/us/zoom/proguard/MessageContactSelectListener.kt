package us.zoom.proguard

import com.belrozo.videobox.view.sip.sms.PBXMessageContact

/** A screen that takes a contact picked (or dropped) as the recipient of a message or fax. */
interface MessageContactSelectListener {
    fun onContactSelected(contact: PBXMessageContact, select: Boolean)
}
