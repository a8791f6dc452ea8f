/*
 * Applies a controlling status to the floater view. Enabling focuses the hidden edit text and
 * disabling clears its focus. The status is then stored on the view, and the listener, if one is
 * set, is told last.
 */
package us.zoom.meeting.remotecontrol.view

internal class RemoteControlFloaterContainerViewUpdateControllingStatusClosure(private val enbaleControl: Boolean, private val view: RemoteControlFloaterContainerView) : () -> Unit {
    override fun invoke() {
        if (enbaleControl) {
            RemoteControlFloaterContainerView.getHiddenEditText2(
                view
            ).requestFocus()
        } else {
            RemoteControlFloaterContainerView.getHiddenEditText2(
                view
            ).clearFocus()
        }
        RemoteControlFloaterContainerView.setControllingStatus(
            view,
            enbaleControl
        )
        // The listener runs only after focus and the stored status both match enbaleControl.
        view.remoteControlFloaterContainerListener?.onControllingStatusChanged(enbaleControl, view)
    }
}
