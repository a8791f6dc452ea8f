package us.zoom.proguard

/**
 * An action picked in an app page's action sheet.
 */
data class ActionSheetActionEvent(val action: Int) {
    companion object {
        const val ACTION_REFRESH = 0
        const val ACTION_CLOSE = 1
    }
}
