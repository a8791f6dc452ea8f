package com.belrozo.videobox.view.sip.efax

import us.zoom.proguard.Event

internal class PBXFaxHistoryFragmentInitViewModelClosure2(val fragment: PBXFaxHistoryFragment) : (Event<String>) -> Unit {
    override fun invoke(p1: Event<String>) {
        fragment.handleShowTipOnUI(p1)
    }
}
