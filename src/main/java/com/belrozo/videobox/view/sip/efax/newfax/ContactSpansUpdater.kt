/*
 * A Runnable that passes each recipient span's contact back to the fragment's update method with
 * false. If the fragment is not resumed when it runs, it does nothing.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import com.belrozo.videobox.view.sip.sms.PBXMessageContact
import us.zoom.proguard.RecipientSpan

internal class ContactSpansUpdater constructor(
    private val fragment: PBXFaxNewFaxFragment,
    private val spans: Array<RecipientSpan>
) : Runnable {
    override fun run() {
        if (!fragment.isResumed) {
            return
        }
        for (contactSpan in spans) {
            val contact: PBXMessageContact = contactSpan.item
            fragment.updateRecipientSpan(contact, false)
        }
    }

}
