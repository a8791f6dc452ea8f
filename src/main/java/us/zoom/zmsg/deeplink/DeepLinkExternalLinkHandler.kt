/*
 * Observer callback that passes a deep-link event's url and title to externalLink, skipping null
 * events, events already marked handled, and events with null content.
 */
package us.zoom.zmsg.deeplink

import us.zoom.proguard.DeepLinkData
import us.zoom.proguard.Event

internal class DeepLinkExternalLinkHandler(private val externalLink:(String, String)->Unit):(Event<DeepLinkData>?)->Unit{
    override fun invoke(event: Event<DeepLinkData>?) {
        val state = event?.hasBeenHandled ?: return
        if (state) {
            return
        }
        val deepLinkData = event.content ?: return
        externalLink.invoke(
            deepLinkData.url,
            deepLinkData.title
        )
    }
}
