package com.belrozo.videobox.view.sip.sms

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.ZMPhoneSearchHelper
import us.zoom.proguard.StringUtil
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * A party of a phone message or fax: its phone number and, when the number belongs to a known contact,
 * that contact.
 */
class PBXMessageContact @JvmOverloads constructor(
    val phoneNumber: String,
    private var item: ZmBuddyMetaInfo? = null
) {

    companion object {
        /** The party of a message session, with the contact its number belongs to. */
        @JvmStatic
        fun fromProto(proto: PhoneProtos.PBXMessageContact): PBXMessageContact {
            val number = StringUtil.safeString(proto.phoneNumber)
            return PBXMessageContact(number, ZMPhoneSearchHelper.getInstance().getItemByNumber(number))
        }
    }

    fun getItem(): ZmBuddyMetaInfo? {
        return item
    }

    fun setItem(item: ZmBuddyMetaInfo?) {
        this.item = item
    }

    /**
     * The contact's name, or the number when no contact is known.
     * @param withNumber whether the number follows the contact's name
     */
    fun getScreenName(withNumber: Boolean): String {
        val name = item?.getScreenName()
        if (StringUtil.isEmptyOrNull(name)) {
            return phoneNumber
        }
        return if (withNumber) "$name ($phoneNumber)" else name!!
    }
}
