/*
 * A function object that hands each unit-valued event unchanged to the fragment's filter-event
 * handler.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.Event2

internal class PBXFaxNewFaxFragmentInitViewModelClosure2 constructor(private val fragment: PBXFaxNewFaxFragment) :
    (Event2<Unit>) -> Unit {

    override fun invoke(event: Event2<Unit>) {
        fragment.handleFilterEvent(event)
    }
}
