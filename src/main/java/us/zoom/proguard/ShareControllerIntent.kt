package us.zoom.proguard

/** What the share view's controller is asked to do. */
sealed interface ShareControllerIntent {
    /** The screens of the share changed: read them again. */
    data object RefreshScreensParam : ShareControllerIntent
}
