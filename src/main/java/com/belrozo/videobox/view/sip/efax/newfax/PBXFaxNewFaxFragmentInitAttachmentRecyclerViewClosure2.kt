package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.PBXFaxAttachmentItem

internal class PBXFaxNewFaxFragmentInitAttachmentRecyclerViewClosure2 constructor(private val fragment: PBXFaxNewFaxFragment) :
    (PBXFaxAttachmentItem) -> Unit {

    override fun invoke(attachment: PBXFaxAttachmentItem) {
        fragment.onAttachmentDelete(attachment)
    }
}
