package us.zoom.proguard

/**
 * What the usage tracking of a screen records: the page, and whether with its session id.
 */
interface TrackConfig {
    val page: Int
    val needTrackSessionID: Boolean
}

class DefaultTrackConfig(override val page: Int, override val needTrackSessionID: Boolean = false) : TrackConfig
