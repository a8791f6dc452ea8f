package us.zoom.proguard

import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * The link preview downloads of a list, with the list's items by the request id of their preview.
 */
class BizLinkPreviewDownloader(
    val reqIds: HashMap<String, MMMessageItem>,
    messengerInst: MessengerInstance
) : BizPreviewDownloader(messengerInst)
