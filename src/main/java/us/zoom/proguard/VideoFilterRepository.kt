package us.zoom.proguard

/**
 * The video filters of the engine and the one applied.
 */
interface VideoFilterRepository {
    /** The "none" entry, then the filters. */
    fun getItems(): List<VideoFilterModel>

    /** The id of the filter applied ("" for none). */
    fun getSelectedId(): String

    /** Applies filter [id] ("" for none). */
    fun select(id: String)
}
