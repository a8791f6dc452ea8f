package com.belrozo.videobox.view.sip.efax.newfax

import android.view.View
import us.zoom.proguard.ContactSpan

internal class RecipientTrimmer constructor(
    private val fragment: PBXFaxNewFaxFragment
) : Runnable {
    override fun run() {
        if (!fragment.isResumed) {
            return
        }
        fragment.forwardReorderRecipients()
        val toEditText = fragment.edtTo
        val editable = toEditText.text ?: return
        val contactSpans = editable.getSpans(0, editable.length, ContactSpan::class.java)
        // Check if the recipient limit has been reached.
        if (contactSpans.size >= fragment.getViewModelOf().getMaxRecipientCount()) {
            // Drop any text typed after the last contact span
            editable.delete(
                editable.getSpanEnd(contactSpans[contactSpans.size - 1]),
                editable.length
            )
            fragment.directoryListView.visibility = View.GONE
        } else {
            // The limit is not reached.
            fragment.getViewModelOf().onRecipientsBelowLimit()
        }
        fragment.refreshSelectedContacts()
    }

}
