package us.zoom.proguard

import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper

/** The valid share sources of the meeting, in the core's order of priority. */
data class ShareSourceList(val shareSources: List<ShareSource>) {
    val highestPriority: ShareSource? get() = shareSources.firstOrNull()
}

typealias ShareSubscriptionList = ShareSourceList

/** The screen name of the participant who shares it, or null while the meeting has none. */
fun ShareSource.sharerName(): String? = ZmVideoMultiInstHelper.b(info.instType).getUserById(info.userId)?.screenName
