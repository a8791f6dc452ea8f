package us.zoom.proguard

/** An external link that a chat deep link asks to open: its address and the title to show over it. */
data class DeepLinkData(val url: String, val title: String)
