/*
 * A function object that passes a sender number item, possibly null, on to the fragment's
 * from-label update.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import com.belrozo.videobox.view.sip.sms.SenderNumberItem

internal class PBXFaxNewFaxFragmentInitViewModelClosure constructor(private val fragment: PBXFaxNewFaxFragment) :
    (SenderNumberItem?) -> Unit {

    override fun invoke(item: SenderNumberItem?) {
        fragment.updateFromLabel(item)
    }
}
