package us.zoom.proguard

/** Hears of the changes of the meeting's share sources. */
interface ShareSourceListener {
    /** The share source to follow is now [shareSource] (null: none). */
    fun onShareSourceRequiredAutoChanged(shareSource: ShareSource?) {}

    fun onShareSourceListChanged(shareSubscriptionList: ShareSourceList?) {}

    fun onHighestPriorityShareSourceChanged(shareSource: ShareSource?) {}
}
