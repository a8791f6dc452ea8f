package us.zoom.proguard

/**
 * The intents that make the share source view model refresh the share source it displays.
 */
abstract class RefreshIntent : ShareSourceIntent {

    /** The user left the full-screen view of the share. */
    data object ExitFullScreen : RefreshIntent()

    /** The current share source changed. */
    data object ShareSourceChanged : RefreshIntent()

    /** The current share source was refreshed. */
    data object ShareSourceRefreshed : RefreshIntent()

    /** The user picked a share source in the list. */
    data class ListItemClicked(val shareSource: ShareSource) : RefreshIntent()

    /** The user's pick in the list was cleared. */
    data object ClearSelection : RefreshIntent()

    companion object {
        /** The recommended share source changed: what is displayed follows the current share source. */
        val DisplayRefresh: RefreshIntent = ShareSourceChanged

        /** The list of share subscriptions changed: what is displayed is refreshed. */
        val SubscriptionListRefresh: RefreshIntent = ShareSourceRefreshed
    }
}
