/*
 * Handles confirmation of the history trash dialog by deleting the selected entries, or by
 * clearing everything when nothing was selected.
 */
package com.belrozo.videobox.view.sip.history

import us.zoom.proguard.Logger2
import us.zoom.proguard.OnConfirmListener

class RemoveTrashDialogListener internal constructor(
    private val selectedCount: Int,
    private val fragment: PhonePBXHistoryNewFragment
) : OnConfirmListener() {

    override fun onPositiveClick() {
        Logger2.info("PhonePBXHistoryNewFragment", "removeTrashInSelectModeEvent")
        // The count is captured when the listener is built, so later selection changes do not
        // switch the action.
        if (selectedCount > 0) {
            fragment.viewModel.deleteInSelectMode()
        } else {
            fragment.viewModel.clearAllInSelectMode()
        }
    }
}
