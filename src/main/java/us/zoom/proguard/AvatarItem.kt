package us.zoom.proguard

/**
 * One 3D avatar of the grid, identified in the engine by ([type], [index]), with its thumbnail at [path]. The flags
 * are refreshed by the page controller from the repository.
 */
data class AvatarItem(
    val type: Int,
    val index: Int,
    val name: String,
    val path: String,
    /** Built by the user (from a photo), not one of the stock avatars. */
    val isCustomized: Boolean,
    val showStar: Boolean = false,
    var isSelected: Boolean = false,
    var isInUse: Boolean = false,
    var isDownloaded: Boolean = false,
    var isDeletable: Boolean = false,
    /** Its data is being downloaded. */
    var isLoading: Boolean = false,
) {
    val id: String get() = "${type}_$index"

    /** What the image loader shows for this avatar: its thumbnail. */
    val imageModel: Any get() = path

    /** The long-press actions (apply, edit, delete) are offered for the user's own avatars only. */
    fun isActionable(): Boolean = isCustomized
}
