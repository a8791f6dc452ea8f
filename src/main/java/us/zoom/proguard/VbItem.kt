package us.zoom.proguard

/** The grid's name for a virtual background item. */
typealias VbItem = VirtualBackgroundItem
