package com.belrozo.videobox.view.sip.efax.newfax

import android.view.View
import us.zoom.proguard.RecipientSpan

internal class RecipientTrimmer constructor(
    private val fragment: PBXFaxNewFaxFragment
) : Runnable {
    override fun run() {
        if (!fragment.isResumed) {
            return
        }
        fragment.reorderRecipientSpans()
        val toEditText = fragment.toEditText
        val editable = toEditText.text ?: return
        val contactSpans = editable.getSpans(0, editable.length, RecipientSpan::class.java)
        // Check if the recipient limit has been reached.
        if (contactSpans.size >= fragment.viewModel.getMaxRecipientCount()) {
            // Drop any text typed after the last contact span
            editable.delete(
                editable.getSpanEnd(contactSpans[contactSpans.size - 1]),
                editable.length
            )
            fragment.directoryListView.visibility = View.GONE
        } else {
            // The limit is not reached.
            fragment.viewModel.filter()
        }
        fragment.syncSelectedContacts()
    }

}
