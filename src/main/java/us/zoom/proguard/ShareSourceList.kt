package us.zoom.proguard

/** The valid share sources of the meeting, in the core's order of priority. */
data class ShareSourceList(val shareSources: List<ShareSource>) {
    val highestPriority: ShareSource? get() = shareSources.firstOrNull()
}

typealias ShareSubscriptionList = ShareSourceList
