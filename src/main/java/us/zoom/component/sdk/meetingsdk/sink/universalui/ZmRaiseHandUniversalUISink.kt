/*
 * Singleton that relays raise-hand index-array changes to listeners. Callers register through the
 * Observable2 members, which come from the delegated ObserverList. Each callback is logged and
 * then passed on with its original arguments.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.proguard.Logger2
import us.zoom.proguard.ObserverList
import us.zoom.proguard.Observable2
import us.zoom.proguard.RaiseHandUniversalUIListener

object ZmRaiseHandUniversalUISink : RaiseHandUniversalUIListener,
    Observable2<RaiseHandUniversalUIListener> by ObserverList("InterpretationSink") {
    private const val TAG = "ZmRaiseHandUniversalUISink"

    override fun OnRaiseHandIndexArrayChanged(confInstType: Int, roomID: Int) {
        // The log entry is written whether or not any observer is registered.
        Logger2.log(TAG, "OnRaiseHandIndexArrayChanged called, confInstType=$confInstType, roomID=$roomID")
        // Runs with each observer as the receiver
        dispatchToObservers {
            OnRaiseHandIndexArrayChanged(confInstType, roomID)
        }
    }
}
