package us.zoom.proguard

/** The item composable's name for a virtual background item. */
typealias VirtualBackgroundItemData = VirtualBackgroundItem
