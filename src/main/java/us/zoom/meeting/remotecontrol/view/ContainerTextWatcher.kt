/*
 * Turns edits in the view's hidden text field into remote-control input by calling the view's
 * listener from onTextChanged. Removed characters become key code 0 events. The new tail of the
 * text is sent as text, and each trailing newline becomes a key code 1 event.
 */
package us.zoom.meeting.remotecontrol.view

import android.text.Editable
import android.text.TextWatcher
import us.zoom.proguard.Logger2

class ContainerTextWatcher internal constructor(private val view: RemoteControlFloaterContainerView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Skipping while the view clears its hidden text keeps that clearing edit from being sent
        // as input.
        if (s == null || RemoteControlFloaterContainerView.isClearingHiddenText(view)) {
            return
        }

        // One key code 0 event is sent for each replaced character, before any new text.
        for (i in 0 until before) {
            view.remoteControlFloaterContainerListener?.onKeyInput(0)
        }

        // Takes everything from start to the end of the buffer, not only the count inserted
        // characters.
        var ss = s.subSequence(start, s.length)
        Logger2.debug(
            "RemoteControlFloaterContainerView",
            "length=${s.length}, start=" + start + ", before=" + before + ", count=" + count
        )

        var endReturnCount = 0
        // Example: s = "ab\n\n" with start 1 gives ss = "b\n\n", which is cut to "b" with
        // endReturnCount 2, so "b" is sent, then two key code 1 events.
        while (ss.toString().endsWith("\n")) {
            endReturnCount += 1
            ss = ss.subSequence(0, ss.length - 1)
        }
        Logger2.debug(
            "RemoteControlFloaterContainerView",
            "length=${ss.length}, endReturnCount=${endReturnCount}"
        )

        // Send text to host
        if (ss.isNotEmpty()) {
            // If text ends with "\n" and explicitly send ENTER event outside of this method.
            view.remoteControlFloaterContainerListener?.onTextInput(ss.toString())
        }

        // Send ENTER key
        repeat(endReturnCount) {
            view.remoteControlFloaterContainerListener?.onKeyInput(1)
        }

        // After any newline the hidden buffer is emptied, so later edits start from empty text.
        if (endReturnCount > 0) {
            RemoteControlFloaterContainerView.clearHiddenEditText(view)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // do nothing
    }
}
