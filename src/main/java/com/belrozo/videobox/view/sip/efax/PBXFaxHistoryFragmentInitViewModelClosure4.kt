/*
 * Forwards each FaxState to the fragment's handleListOperate.
 */
package com.belrozo.videobox.view.sip.efax

internal class PBXFaxHistoryFragmentInitViewModelClosure4(val fragment: PBXFaxHistoryFragment) : (FaxState) -> Unit {
    override fun invoke(p1: FaxState) {
        fragment.handleListOperate(p1)
    }
}
