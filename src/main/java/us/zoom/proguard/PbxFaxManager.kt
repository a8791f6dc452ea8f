package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI
import com.belrozo.videobox.sip.efax.PBXFaxDataService
import com.belrozo.videobox.sip.efax.PBXFaxService
import com.belrozo.videobox.sip.server.CmmSIPModuleManager
import com.belrozo.videobox.view.sip.efax.PendingFax

/**
 * The fax part of the phone: the fax service of the PBX module ([PBXFaxService]) and the fax boxes the core keeps
 * ([PBXFaxDataService]). The fax history pages through a box per filter type (0 all, 1 unread, 2 sent,
 * 3 received, 4 failed); the events come through [IPBXFaxEventSinkUI].
 */
object PbxFaxManager {
    private const val TAG = "PbxFaxManager"

    const val PAGE_SIZE = 20

    const val DIRECTION_IN = 1
    const val DIRECTION_OUT = 2
    const val FAX_STATUS_OK = 1
    const val FAX_STATUS_FAILED = 2
    const val READ_STATUS_READ = 1

    /** The core's fax boxes, by filter type. */
    private val FAX_BOX_IDS = arrayOf("all", "unread", "sent", "received", "failed")

    /** Per filter type: the pages of the box that are shown, and whether no older page is left. */
    private val loadedPages = IntArray(FAX_BOX_IDS.size)
    private val allLoaded = BooleanArray(FAX_BOX_IDS.size)

    private fun getFaxService(): PBXFaxService? =
        CmmSIPModuleManager.getInstance().getPbxModule()?.getPBXFaxService()

    private fun getDataService(): PBXFaxDataService? = getFaxService()?.getDataService()

    private fun boxId(filterType: Int): String = FAX_BOX_IDS.getOrElse(filterType) { FAX_BOX_IDS[0] }

    /** Hands the core the fax event sink, once. */
    fun initialize() {
        val service = getFaxService() ?: return
        if (!service.isInitialized()) {
            service.initialize(IPBXFaxEventSinkUI.getInstance())
        }
    }

    val fileSizeLimit: Long
        get() = getDataService()?.getFileSizeLimit() ?: 0L

    val fileQuantityLimit: Int
        get() = getDataService()?.getFileQuantityLimit() ?: 0

    val unreadCount: Int
        get() = getDataService()?.getFaxUnreadCount() ?: 0

    /** The faxes the core still uploads or sends, newest first. */
    val pendingFaxes: List<PendingFax>
        get() = toPendingFaxes(getDataService()?.getAllFaxDrafts())

    fun toPendingFaxes(draftIds: List<String>?): List<PendingFax> {
        val dataService = getDataService() ?: return emptyList()
        return draftIds.orEmpty().mapNotNull { id -> dataService.getFaxDraftItemByID(id)?.let { PendingFax(it) } }
    }

    fun toFaxItems(faxIds: List<String>?): List<FaxItem> {
        val dataService = getDataService() ?: return emptyList()
        return faxIds.orEmpty().mapNotNull { id -> dataService.getFaxHistoryItemByID(id)?.let { FaxItem(it) } }
    }

    /** The first page of the filter's box (empty when the core holds none of it yet); null without the core. */
    fun fetchFaxIds(filterType: Int): List<String>? {
        val output = getDataService()?.getNextPageFaxes(boxId(filterType), PAGE_SIZE, 0) ?: return null
        loadedPages[filterType] = 1
        allLoaded[filterType] = !output.getHasMore()
        return output.getFaxIdsList()
    }

    /** The page of the filter's box after the fax [lastFaxId] that ends the list shown. */
    fun fetchFaxIdsByNumber(lastFaxId: String, filterType: Int): List<String>? {
        if (allLoaded[filterType]) {
            return emptyList()
        }
        val output = getDataService()?.getNextPageFaxes(boxId(filterType), PAGE_SIZE, loadedPages[filterType])
            ?: return null
        Logger2.info(TAG, "[fetchFaxIdsByNumber] after %s: %d faxes", lastFaxId, output.getFaxIdsCount())
        loadedPages[filterType]++
        allLoaded[filterType] = !output.getHasMore()
        return output.getFaxIdsList()
    }

    /** Notes that no fax of the filter's box is left after [lastFaxId]. */
    fun markFaxNumberEmpty(lastFaxId: String, count: Int, filterType: Int) {
        allLoaded[filterType] = true
    }

    fun isAllLoaded(filterType: Int): Boolean = allLoaded.getOrElse(filterType) { true }

    /** Asks the server for the recent faxes; the core reports each box done with the filter type. */
    fun queryFaxHistory(filterType: Int): Boolean {
        val service = getFaxService() ?: return false
        return service.requestRecentFaxHistory(PAGE_SIZE) != null
    }

    fun deleteFaxes(faxIds: List<String?>): String? {
        val ids = faxIds.filterNotNull()
        if (ids.isEmpty()) {
            return null
        }
        return getFaxService()?.deleteFax(ids)
    }

    fun deletePendingFax(draftId: String?): Boolean = getDataService()?.deleteFaxDraft(draftId) ?: false

    fun markFaxesRead(faxIds: List<String>, isRead: Boolean): String? {
        if (faxIds.isEmpty()) {
            return null
        }
        return getFaxService()?.updateFaxReadStatus(faxIds, isRead)
    }

    fun resendFaxes(faxIds: List<String>): String? {
        if (faxIds.isEmpty()) {
            return null
        }
        return getFaxService()?.resendFax(faxIds)
    }

    /** Sends the pending fax (a draft that could not be uploaded) again. */
    fun resendPendingFax(draftId: String?): Boolean {
        val draft = getDataService()?.getFaxDraftItemByID(draftId) ?: return false
        return getFaxService()?.sendFaxFromDraft(listOf(draftId!!), draft.getGroupId() ?: "") ?: false
    }

    fun blockNumbers(params: List<PhoneProtos.PBXFaxBlockNumberParam>): String? =
        getFaxService()?.blockFaxNumber(params)

    /** Whether the fax with the server id [webFaxId] went through. */
    fun isSentOk(webFaxId: String?): Boolean {
        val item = getDataService()?.getFaxHistoryItemByID(webFaxId) ?: return false
        return item.getStatus() == FAX_STATUS_OK
    }

    /** Whether the pending fax can still be sent: its draft is there and its files can be uploaded. */
    fun isPendingFaxValid(draftId: String?, fileToken: String?): Boolean {
        val draft = getDataService()?.getFaxDraftItemByID(draftId) ?: return false
        return draft.isValid() && (fileToken.isNullOrEmpty() || fileToken == draft.getWebFileID())
    }

    /** 0: the files can be sent; 1: too many files; 2: an empty file; 3: the files are too big. */
    fun checkFiles(filePaths: List<String>): Int = getFaxService()?.validateUploadingFiles(filePaths) ?: -1

    /** Sends the fax (no cover page) to each contact; returns the request's id, null when it was not sent. */
    fun sendFax(contacts: List<PhoneProtos.PBXFaxContact>, filePaths: List<String>): String? {
        val output = getFaxService()?.sendFax("", contacts, filePaths) ?: return null
        return output.getRequestId()
    }
}
