package us.zoom.proguard

/** The announcements a prism standard bottom sheet makes when its state changes. */
interface BottomSheetStateAnnouncement {
    fun expandedAnnouncement(): CharSequence
    fun collapsedAnnouncement(): CharSequence
    fun hiddenAnnouncement(): CharSequence
    fun halfExpandedAnnouncement(): CharSequence
}
