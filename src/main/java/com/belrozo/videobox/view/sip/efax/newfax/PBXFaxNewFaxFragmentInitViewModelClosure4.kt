/*
 * A function object that forwards each string-carrying event to the fragment's error-event
 * handler.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.Event2

internal class PBXFaxNewFaxFragmentInitViewModelClosure4(private val fragment: PBXFaxNewFaxFragment) :
    (Event2<String>) -> Unit {

    override fun invoke(event: Event2<String>) {
        fragment.handleErrorEvent(event)
    }
}
