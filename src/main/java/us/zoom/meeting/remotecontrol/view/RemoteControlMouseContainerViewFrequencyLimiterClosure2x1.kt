package us.zoom.meeting.remotecontrol.view

/** Tells the host where the mouse pointer is now (at most once per interval of the limiter). */
internal class RemoteControlMouseContainerViewFrequencyLimiterClosure2x1(
    private val view: RemoteControlMouseContainerView
) : () -> Unit {
    override fun invoke() {
        view.notifyHostPosition()
    }
}
