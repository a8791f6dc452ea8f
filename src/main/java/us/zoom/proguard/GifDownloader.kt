package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * Shows the GIFs and preview pictures of a screen's messages once the chat core has downloaded them.
 */
class GifDownloader(private val messengerInst: MessengerInstance) : MMFragmentModule, MessageDataAware {
    private var context: MessageContext? = null
    private var manager: MessageDataManager? = null

    override fun setDataManager(manager: MessageDataManager) {
        this.manager = manager
    }

    override fun attach(fragment: Fragment, viewOwner: MMViewOwner) {
        context = fragment as? MessageContext
    }

    /** The GIF of giphyId is at filePath (result 0): the messages showing it are shown again. */
    fun onGifDownloaded(messages: List<MMMessageItem>, result: Int, filePath: String?, giphyId: String?) {
        if (result != 0 || giphyId.isNullOrEmpty()) {
            return
        }
        messages.filter { it.giphyId == giphyId }.forEach {
            it.localFilePath = filePath
            context?.updateMessageItem(it, false)
        }
    }

    /** The preview picture of a file of the message (of the session) is here. */
    fun onPreviewPicDownloaded(messageId: String?, sessionId: String?, fileIndex: Int) {
        val item = manager?.findItem(sessionId ?: return, messageId ?: return) ?: return
        val fileMgr = messengerInst.fileContentMgr ?: return
        val file = fileMgr.getFileWithMsgIDAndFileIndex(item.sessionId, messageId, fileIndex.toLong()) ?: return
        item.previewPath = file.picturePreviewPath
        fileMgr.destroyFileObject(file)
        context?.updateMessageItem(item, false)
    }
}
