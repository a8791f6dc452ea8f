package us.zoom.proguard

/** How the share viewer shows the share: as a normal share, or in present mode. */
sealed class ShareType {
    data object Normal : ShareType()

    data object Present : ShareType()
}
