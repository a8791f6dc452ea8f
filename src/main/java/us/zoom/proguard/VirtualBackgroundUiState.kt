package us.zoom.proguard

/**
 * Which top buttons the virtual background page shows.
 */
data class VirtualBackgroundUiState(
    val showNoneButton: Boolean = false,
    val showAddButton: Boolean = false,
) {
    fun isNoneItemVisible(): Boolean = showNoneButton

    fun isAddItemVisible(): Boolean = showAddButton
}
