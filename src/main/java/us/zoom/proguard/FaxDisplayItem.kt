package us.zoom.proguard

import com.belrozo.videobox.sip.ZMPhoneSearchHelper
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * A fax row of the fax history: a fax of the user's fax boxes ([FaxItem]) or one still being sent
 * (com.belrozo.videobox.view.sip.efax.PendingFax). The name and avatar shown for the other party are looked up
 * in the contacts once and kept until they are cleared (the contacts changed).
 */
abstract class FaxDisplayItem(
    val id: String?,
    val createTime: Long,
) {
    private var selected = false
    private var displaySearchName: String? = null
    private var displaySearchNameInDefault = false
    private var displayAvatar: String? = null
    private var buddy: ZmBuddyMetaInfo? = null
    private var buddyLoaded = false

    /** The other party's number (E.164): the sender of a received fax, the recipient of a sent one. */
    abstract fun getPeerPhoneNumber(): String

    /** The other party's name as the fax holds it. */
    protected abstract fun getPeerName(): String?

    protected abstract fun getPeerJid(): String?

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    private fun findBuddy(): ZmBuddyMetaInfo? {
        if (!buddyLoaded) {
            buddyLoaded = true
            buddy = ZMPhoneSearchHelper.getInstance().getBuddyMetaInfo(getPeerJid(), getPeerPhoneNumber())
        }
        return buddy
    }

    /** The name shown for the other party: the contact's name, else the fax's name, else the number. */
    fun getDisplayName(): String {
        displaySearchName?.let { return it }
        val contactName = findBuddy()?.getScreenName()
        val name = when {
            !contactName.isNullOrEmpty() -> contactName
            !getPeerName().isNullOrEmpty() -> getPeerName()!!
            else -> PhoneFormatter.formatPhoneNumber(getPeerPhoneNumber()) ?: getPeerPhoneNumber()
        }
        displaySearchNameInDefault = contactName.isNullOrEmpty()
        displaySearchName = name
        return name
    }

    fun getDisplayAvatar(): String? {
        if (displayAvatar == null) {
            displayAvatar = findBuddy()?.getAvatarPath() ?: ""
        }
        return displayAvatar
    }

    fun hasDisplaySearchName(): Boolean = displaySearchName != null

    /** Whether the shown name is not a contact's (the contact may be known later). */
    fun isDisplaySearchNameInDefault(): Boolean = displaySearchName != null && displaySearchNameInDefault

    fun clearDisplaySearchName() {
        displaySearchName = null
        buddyLoaded = false
    }

    fun hasDisplayAvatar(): Boolean = displayAvatar != null

    fun clearDisplayAvatar() {
        displayAvatar = null
        buddyLoaded = false
    }

    fun getJid(): String? = findBuddy()?.getJid() ?: getPeerJid()
}
