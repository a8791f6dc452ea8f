package us.zoom.proguard

/** The row an empty call history shows: its message, and a second line (e.g. where to see older calls). */
data class EmptyItem(val primaryText: String, val secondaryText: String)
