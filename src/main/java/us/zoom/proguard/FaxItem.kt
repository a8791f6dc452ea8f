package us.zoom.proguard

import com.belrozo.videobox.sip.efax.PBXFaxHistoryItem

/**
 * A fax of the user's fax boxes, as the core's fax record ([PBXFaxHistoryItem]) holds it when it is read.
 */
class FaxItem(item: PBXFaxHistoryItem) : FaxDisplayItem(item.getID(), item.getCreateTime()) {

    val webId: String = item.getWebFaxID() ?: ""
    val direction: Int = item.getDirection()
    val status: Int = item.getStatus()
    val isRead: Boolean = item.getReadStatus() == PbxFaxManager.READ_STATUS_READ
    val pageCount: Int = item.getFilePageCount()
    val canBlock: Boolean = item.isItemCanBlock()
    private val fromNumber: String = item.getFromFaxNumberE164() ?: ""
    private val fromName: String? = item.getFromName()
    private val toNumber: String = item.getToFaxNumberE164() ?: ""
    private val toName: String? = item.getToName()
    private val toJid: String? = item.getToJid()

    /** The user's own name in the fax (the recipient of a received fax, the sender of a sent one). */
    val ownerName: String = (if (isIncoming()) toName else fromName) ?: ""

    fun isIncoming(): Boolean = direction == PbxFaxManager.DIRECTION_IN

    fun isFailed(): Boolean = !isIncoming() && status == PbxFaxManager.FAX_STATUS_FAILED

    override fun getPeerPhoneNumber(): String = if (isIncoming()) fromNumber else toNumber

    override fun getPeerName(): String? = if (isIncoming()) fromName else toName

    override fun getPeerJid(): String? = if (isIncoming()) null else toJid
}
