package us.zoom.meeting.remotecontrol.view

class ShowTapTipRunnable(private val view: RemoteControlFloaterContainerView) : Runnable {
    override fun run() {
        view.runInScope(RemoteControlFloaterContainerViewShowTapTipRunnableRunClosure2x1x1(view))
    }
}
