/*
 * When run, waits until the floater view is attached, then requests accessibility focus for its
 * control button.
 */
package us.zoom.meeting.remotecontrol.view

import us.zoom.proguard.AccessibilityHelper

class ControlButtonFocusRunnable(private val view : RemoteControlFloaterContainerView) : Runnable {
    override fun run() {
        view.runOnAttachedToWindow {
            AccessibilityHelper.requestAccessibilityFocus(view.controlButton)
        }
    }
}
