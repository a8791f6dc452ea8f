package us.zoom.proguard

/**
 * A change in the status of the meeting's shares that the share-source view model handles.
 */
abstract class ShareSourceStatusIntent : ShareSourceIntent {

    /** The recommended share source changed to [shareSource] (null: none). */
    data class ShareSourceChanged(val shareSource: ShareSource?) : ShareSourceStatusIntent()

    /** The displayed share source was closed. */
    data object ShareSourceClosed : ShareSourceStatusIntent()

    /** "Stop share" was clicked in the sidebar. */
    data object SidebarStopShareClicked : ShareSourceStatusIntent()

    /** The active status of the shares changed. */
    data object ActiveStatusChanged : ShareSourceStatusIntent()

    /** A new share, [shareSource], started. */
    data class NewShareStarted(val shareSource: ShareSource) : ShareSourceStatusIntent()

    /** Cloud recording started ([isStarted]) or stopped. */
    data class CmrStatusChanged(val isStarted: Boolean) : ShareSourceStatusIntent()

    /** Remote control started ([isStarted]) or stopped. */
    data class RemoteControlStatusChanged(val isStarted: Boolean) : ShareSourceStatusIntent()

    /** The share trigger order was enabled ([isEnabled]) or disabled. */
    data class TriggerOrderChanged(val isEnabled: Boolean) : ShareSourceStatusIntent()
}
