/*
 * Passes each Event2<String> from the view model to the fragment's handleShowTipOnUI.
 */
package com.belrozo.videobox.view.sip.efax

import us.zoom.proguard.Event2

internal class PBXFaxHistoryFragmentInitViewModelClosure2(val fragment: PBXFaxHistoryFragment) : (Event2<String>) -> Unit {
    override fun invoke(p1: Event2<String>) {
        fragment.handleShowTipOnUI(p1)
    }
}
