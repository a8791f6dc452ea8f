package com.belrozo.videobox.view.sip.efax

import com.belrozo.videobox.sip.efax.PBXFaxDraftItem
import us.zoom.proguard.FaxDisplayItem

/**
 * A fax the user sent that the core still uploads or sends (its draft, [PBXFaxDraftItem]); shown above the faxes.
 * [status] is the draft's state (3: being sent), [fileToken] the id of its uploaded file.
 */
class PendingFax(item: PBXFaxDraftItem) : FaxDisplayItem(item.getID(), item.getCreateTime()) {
    val status: Int = item.getStatus().toInt()
    val fileToken: String? = item.getWebFileID()
    private val toNumber: String = item.getToNumber() ?: ""
    private val toName: String? = item.getToName()
    private val toJid: String? = item.getToJID()

    override fun getPeerPhoneNumber(): String = toNumber

    override fun getPeerName(): String? = toName

    override fun getPeerJid(): String? = toJid
}
