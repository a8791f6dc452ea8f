package us.zoom.proguard

/** A draft of a chat message: its text (empty when the draft was cleared) and when it was last changed. */
data class Draft(val text: String?, val time: Long)
