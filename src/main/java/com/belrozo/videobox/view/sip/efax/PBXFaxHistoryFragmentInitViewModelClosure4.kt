package com.belrozo.videobox.view.sip.efax

internal class PBXFaxHistoryFragmentInitViewModelClosure4(val fragment: PBXFaxHistoryFragment) : (PBXFaxListOperate) -> Unit {
    override fun invoke(p1: PBXFaxListOperate) {
        fragment.handleListOperate(p1)
    }
}
