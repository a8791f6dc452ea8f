/*
 * Toggles the floater's controlling status when the host allows switching, passing the inverse of
 * the content span's current visibility to updateControllingStatusStatic.
 */
package us.zoom.meeting.remotecontrol.view

class ControllingStatusRunnable internal constructor(private val view: RemoteControlFloaterContainerView) : Runnable {
    override fun run(){
        if (view.remoteControlFloaterContainerHost?.canSwitchControllingStatus() == true) {
            RemoteControlFloaterContainerView.updateControllingStatusStatic(
                view,
                !RemoteControlFloaterContainerView.isContentSpanVisible(
                    view
                )
            )
        }
    }
}
