package us.zoom.proguard

/**
 * One 3D avatar of the grid, identified in the engine by ([type], [index]). The flags are refreshed by the page
 * controller from the repository.
 */
data class AvatarItem(
    val type: Int,
    val index: Int,
    val name: String,
    val imageModel: Any?,
    /** Built by the user (from a photo), not one of the stock avatars. */
    val isCustomized: Boolean,
    val showStar: Boolean = false,
    var isSelected: Boolean = false,
    var isInUse: Boolean = false,
    var isDownloaded: Boolean = false,
    var isDeletable: Boolean = false,
    var isLoading: Boolean = false,
) {
    /** The long-press actions (apply, edit, delete) are offered for the user's own avatars only. */
    fun isActionable(): Boolean = isCustomized
}
