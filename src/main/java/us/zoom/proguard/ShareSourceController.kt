package us.zoom.proguard

/** Keeps the meeting's share sources: the list, the current one, and who hears of their changes. */
interface ShareSourceController : ShareSourceChangeListener {
    /** The shares changed for [reason]: refresh the list. */
    fun setReason(reason: ShareSourceEvent)

    fun getShareSourceInfo(): ShareSource?

    fun updateShareSource(newShareSource: ShareSource?)

    /** Follow [info] (after refreshing the list) if it is a valid share source. */
    fun setShareSourceInfo(info: ShareSource)

    /** Ask the listeners to follow [newShareSource]. */
    fun setRecommendedShareSource(newShareSource: ShareSource?)

    fun isShareSourceValid(info: ShareSource): Boolean

    fun clear()
}
