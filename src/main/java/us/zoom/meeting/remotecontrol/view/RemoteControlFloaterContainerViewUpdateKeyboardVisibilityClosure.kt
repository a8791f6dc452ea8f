/*
 * Shows or hides the soft keyboard for the floater's hidden edit text. Showing focuses the field,
 * clears its text, and then opens the keyboard on it. Hiding is skipped while the meeting service
 * reports multitask as both enabled and showing. It goes ahead when no service is found.
 */
package us.zoom.meeting.remotecontrol.view

import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.ServiceLocator

internal class RemoteControlFloaterContainerViewUpdateKeyboardVisibilityClosure(private val isVisible: Boolean, private val view: RemoteControlFloaterContainerView) : () -> Unit {
    override fun invoke() {
        if (isVisible) {
            RemoteControlFloaterContainerView.getHiddenEditText2(
                view
            ).requestFocus()
            // Clearing happens before the keyboard opens, so typing starts from an empty field.
            RemoteControlFloaterContainerView.clearHiddenEditText(view)
            KeyboardUtils.showSoftKeyboard(
                view.context,
                RemoteControlFloaterContainerView.getHiddenEditText2(view)
            )
        } else {
            val service = ServiceLocator.getInstance().getService(IZmMeetingService::class.java)
            if (service == null || !service.isMultitaskEnabled() || !service.isMultitaskShowing) {
                KeyboardUtils.hideSoftKeyboard(view.context, RemoteControlFloaterContainerView.getHiddenEditText2(view))
            }
        }
    }
}
