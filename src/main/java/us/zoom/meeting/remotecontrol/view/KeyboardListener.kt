/*
 * Ignores the keyboard opening; when it closes, hands a closure built from the floater view to
 * runOnAttachedToWindow, so that work waits until the view is attached.
 */
package us.zoom.meeting.remotecontrol.view

import us.zoom.uicommon.widget.view.ZMKeyboardDetector

class KeyboardListener(private val view: RemoteControlFloaterContainerView) : ZMKeyboardDetector.KeyboardStateListener {

    override fun onKeyboardOpen() {
        //no op
    }

    override fun onKeyboardClosed() {
        view.runOnAttachedToWindow(RemoteControlFloaterContainerViewKeyboardListenerOnKeyboardClosedClosure2x1x1(view))
    }
}
