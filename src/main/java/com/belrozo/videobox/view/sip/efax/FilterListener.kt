/*
 * Handles the fax history filter bottom sheet. Picking an entry stores its id as the view model's
 * filter type and reapplies the filter. Closing the sheet by either cancel or confirm moves
 * accessibility focus back to the fragment's filter label after a delay.
 */
package com.belrozo.videobox.view.sip.efax

import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.FilterItem

class FilterListener(dialog: ListBottomSheetDialog, fragment: PBXFaxHistoryFragment) : ListBottomSheetDialog.EmptyItemSelectCallback() {
    private val dialog = dialog
    private val fragment = fragment


    companion object {
        private fun hideFilterView(fragment: PBXFaxHistoryFragment) {
            AccessibilityHelper.sendFocusEvent(fragment.tvFilter)
        }

        private fun hideFilterViewLater(fragment: PBXFaxHistoryFragment) {
            AccessibilityHelper.sendFocusEvent(fragment.tvFilter)
        }
    }
        override fun onItemSelected(position: Int) {

            val t = dialog.getAdapter().getItem(position)
            // Nothing happens for an entry that is not a FilterItem, or when the filter already in
            // use is picked again.
            if (t is FilterItem && fragment.viewModel.filterType != t.id) {
                fragment.viewModel.filterType = t.id
                fragment.applyFilter()
            }
        }

        override fun onCancel() {
            // Focus is sent 1000 ms later, posted on the fragment's handler.
            fragment.handler.postDelayed({
                hideFilterView(fragment)
            }, 1000)
        }

        override fun onConfirm() {
            fragment.handler.postDelayed({
                hideFilterViewLater(fragment)
            }, 1000)
        }
    }
