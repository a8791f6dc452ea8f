package us.zoom.meeting.remotecontrol.view

/** The soft keyboard closed: the hidden text box lets go of the input. */
internal class RemoteControlFloaterContainerViewKeyboardListenerOnKeyboardClosedClosure2x1x1(
    private val view: RemoteControlFloaterContainerView
) : () -> Unit {
    override fun invoke() {
        RemoteControlFloaterContainerView.getHiddenEditText2(view).clearFocus()
    }
}
