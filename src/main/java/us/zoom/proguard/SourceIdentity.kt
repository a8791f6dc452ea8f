package us.zoom.proguard

/** A video or share source in a meeting: the instance it belongs to and the user it comes from. */
data class SourceIdentity(val instType: Int, val userId: Long)
