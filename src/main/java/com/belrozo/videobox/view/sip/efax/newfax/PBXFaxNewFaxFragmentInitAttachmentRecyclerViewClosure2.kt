/*
 * A function object that hands each attachment it receives to the fragment's previewAttachment.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.FaxAttachment

internal class PBXFaxNewFaxFragmentInitAttachmentRecyclerViewClosure2 constructor(private val fragment: PBXFaxNewFaxFragment) :
    (FaxAttachment) -> Unit {

    override fun invoke(attachment: FaxAttachment) {
        fragment.previewAttachment(attachment)
    }
}
