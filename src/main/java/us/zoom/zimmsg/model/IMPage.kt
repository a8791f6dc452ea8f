package us.zoom.zimmsg.model

/**
 * The team chat pages that the usage tracking names.
 */
object IMPage {
    const val BOOKMARK = 12
}
