package us.zoom.proguard

/**
 * One entry of the video-filter grid: the "none" entry (no filter) or a filter with its thumbnail.
 */
data class VideoFilterModel(
    val id: String,
    val name: String,
    val thumbnailPath: String,
    val isNone: Boolean,
    val isSelected: Boolean,
)
