/*
 * When run, hands a closure built from the floater view to runOnAttachedToWindow for deferred
 * execution.
 */
package us.zoom.meeting.remotecontrol.view

class ShowTapTipRunnable(private val view: RemoteControlFloaterContainerView) : Runnable {
    override fun run() {
        view.runOnAttachedToWindow(RemoteControlFloaterContainerViewShowTapTipRunnableRunClosure2x1x1(view))
    }
}
