package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.PBXFaxAttachmentItem

internal class PBXFaxNewFaxFragmentInitAttachmentRecyclerViewClosure constructor(private val fragment: PBXFaxNewFaxFragment) :
    (PBXFaxAttachmentItem) -> Unit {

    override fun invoke(attachment: PBXFaxAttachmentItem) {
        fragment.openAttachment(attachment)
    }
}
