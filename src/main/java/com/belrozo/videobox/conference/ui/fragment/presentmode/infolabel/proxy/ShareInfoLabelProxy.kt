/*
 * Holds the current waiting text and sharing-user text for the info label and pushes each real
 * change to registered content listeners. Setting a property to the value it already holds
 * notifies no one. Null is a valid value: changing shareUserInfoContent from a name to null calls
 * onShareUserInfoChanged(null).
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy

import us.zoom.proguard.IShareInfoLabelContentChangedListener

class ShareInfoLabelProxy {

    private val listeners = mutableListOf<IShareInfoLabelContentChangedListener>()

    var waitingInfoContent: String? = null
        set(value) {
            if (field != value) {
                field = value
                // The field is written before the listeners run, so a listener that reads the
                // property inside the callback sees the new value.
                notifyAllListener { onWaitingInfoChanged(value) }
            }
        }

    var shareUserInfoContent: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyAllListener { onShareUserInfoChanged(value) }
            }
        }

    fun addListener(listener: IShareInfoLabelContentChangedListener) {
        // Adding the same listener twice keeps a single entry, so it is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IShareInfoLabelContentChangedListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    private fun notifyAllListener(block: IShareInfoLabelContentChangedListener.() -> Unit) {
        listeners.forEach { it.block() }
    }
}
