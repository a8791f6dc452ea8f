/*
 * Relays sign-language interpretation callbacks to observers. Each callback logs at info level,
 * then forwards its arguments unchanged through dispatchToObservers to one ObserverList held by
 * this process-wide object. Calls to observe and unobserve update that same list, so every
 * subscriber in the process shares it.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import us.zoom.proguard.Logger
import us.zoom.proguard.ObserverList
import us.zoom.proguard.Observable
import us.zoom.proguard.SignInterpretationObserver

object ZmSignInterpretationSink : SignInterpretationObserver,
    Observable<SignInterpretationObserver> {
    private const val TAG = "ZmSignInterpretationSink"
    private val observers =
        ObserverList<SignInterpretationObserver>("SignInterpretationSink")

    override fun dispatchToObservers(block: (SignInterpretationObserver) -> Unit) {
        observers.dispatchToObservers(block)
    }

    override fun observe(observer: SignInterpretationObserver) {
        observers.observe(observer)
    }

    override fun unobserve(observer: SignInterpretationObserver) {
        observers.unobserve(observer)
    }

    /**
     * The two arrays are not compared for length here; observers get them exactly as passed in and
     * must pair entries by index themselves.
     */
    override fun OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(
        confInstType: Int,
        roomID: Int,
        userIDArray: LongArray,
        isAllowTalkArray: BooleanArray
    ) {
        // The log shows only confInstType and roomID; the array contents never reach the log.
        Logger.i(
            TAG,
            "OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged called, confInstType=$confInstType, roomID=$roomID"
        )
        // The same array references go to each observer in turn, so one that modifies an array
        // changes what later observers see.
        dispatchToObservers {
            it.OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(
                confInstType,
                roomID,
                userIDArray,
                isAllowTalkArray
            )
        }
    }

    /**
     * The options values are forwarded as raw Longs; no flag decoding happens in this sink.
     */
    override fun OnBatchSignLanguageInterpreterUserStatusChanged(
        confInstType: Int,
        roomID: Int,
        userIDArray: LongArray,
        optionsArray: LongArray
    ) {
        Logger.i(
            TAG,
            "OnBatchSignLanguageInterpreterUserStatusChanged called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnBatchSignLanguageInterpreterUserStatusChanged(
                confInstType,
                roomID,
                userIDArray,
                optionsArray
            )
        }
    }

    override fun OnSignLanguageInterpretationStatusChange(
        confInstType: Int,
        roomID: Int,
        oldStatus: Int,
        newStatus: Int
    ) {
        // Both the old and the new status are logged and forwarded, so a handler can tell which
        // transition happened without tracking earlier state.
        Logger.i(
            TAG,
            "OnSignLanguageInterpretationStatusChange called, confInstType=$confInstType, roomID=$roomID, oldStatus=$oldStatus, newStatus=$newStatus"
        )
        dispatchToObservers {
            it.OnSignLanguageInterpretationStatusChange(confInstType, roomID, oldStatus, newStatus)
        }
    }
}
