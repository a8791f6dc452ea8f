package us.zoom.meeting.remotecontrol.view

/** Shows the tap tip by the control button once the floater is on screen. */
internal class RemoteControlFloaterContainerViewShowTapTipRunnableRunClosure2x1x1(
    private val view: RemoteControlFloaterContainerView
) : () -> Unit {
    override fun invoke() {
        if (view.isFloaterAvailable()) {
            view.updateTapTip(true)
        }
    }
}
