package us.zoom.proguard

/** A plain row of a list: one line of text. */
class GenericListItem(val text: CharSequence)
