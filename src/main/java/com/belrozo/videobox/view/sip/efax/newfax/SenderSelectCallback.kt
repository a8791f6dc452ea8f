/*
 * The sender-number sheet's callback: a selection marks only the chosen row as selected, then asks
 * the view model to update its selected item. Confirm and cancel do nothing.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import com.belrozo.videobox.view.sip.SmsSenderNumberListAdapter
import com.belrozo.videobox.view.sip.efax.ListBottomSheetDialog
import com.belrozo.videobox.view.sip.sms.SenderNumberItem

class SenderSelectCallback internal constructor(
    private val dialog: ListBottomSheetDialog,
    private val fragment: PBXFaxNewFaxFragment
) : ListBottomSheetDialog.EmptyItemSelectCallback() {
    override fun onItemSelected(position: Int) {
        val adapter = dialog.getAdapter()
        if (adapter is SmsSenderNumberListAdapter) {
            val size = adapter.list.size
            // Deselects every other row, so at most one stays selected; with four rows and
            // position 2, rows 0, 1 and 3 end unselected.
            for (i in 0 until size) {
                val senderNumberItem = adapter.getItem(i) as SenderNumberItem?
                senderNumberItem?.setSelected(i == position)
            }
        }
        fragment.viewModel.updateSelectedItem()
    }

    override fun onConfirm() {}

    override fun onCancel() {}
}
