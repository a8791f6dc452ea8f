package us.zoom.proguard

/** A view of the share info label's texts (null: none). */
interface IShareInfoLabelContentChangedListener {
    fun onWaitingInfoChanged(content: String?)

    fun onShareUserInfoChanged(content: String?)
}
