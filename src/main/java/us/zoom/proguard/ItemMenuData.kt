package us.zoom.proguard

import com.belrozo.videobox.sip.server.history.CallHistoryItem

/** The menu of a call history entry: the entry and its place in the list, the actions, the detail lines, the title. */
class ItemMenuData(
    val position: Int,
    val item: CallHistoryItem,
    val actions: List<PbxMenuItem>,
    val details: List<String>,
    val title: String?
)
