package us.zoom.proguard

/**
 * What the user asks of the shares: stop them, or view another share source.
 */
abstract class ShareSourceControlIntent : ShareSourceIntent {

    /** Stop the share being viewed. */
    data object StopCurrentShare : ShareSourceControlIntent()

    /** Stop all the shares. */
    data object StopAllShares : ShareSourceControlIntent()

    /** View [shareSource]. */
    data class SelectShareSource(val shareSource: ShareSource) : ShareSourceControlIntent()
}
