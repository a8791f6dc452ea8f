package us.zoom.proguard

/** A path the user picked, with the id of the sticker it was made from (null for a plain photo). */
data class SelectedPath(val path: String, val stickerId: String?)
