package us.zoom.proguard

/** What the share info label hears of the meeting screen. */
interface IShareInfoLabelStatusChangedListener {
    fun onToolbarVisibilityChanged(visible: Boolean)
}
