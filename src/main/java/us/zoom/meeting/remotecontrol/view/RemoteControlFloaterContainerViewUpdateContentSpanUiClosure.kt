package us.zoom.meeting.remotecontrol.view

import android.view.View

/** Shows the keyboard and help buttons while controlling, and marks the control button as on. */
internal class RemoteControlFloaterContainerViewUpdateContentSpanUiClosure(
    private val isControlling: Boolean,
    private val view: RemoteControlFloaterContainerView
) : () -> Unit {
    override fun invoke() {
        view.contentSpan.visibility = if (isControlling) View.VISIBLE else View.GONE
        view.controlButton.isSelected = isControlling
        view.floater.requestLayout()
    }
}
