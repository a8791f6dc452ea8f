/*
 * Relays spoken-language interpretation callbacks to observers. Each of the seven callbacks first
 * logs its arguments at info level, then passes the same arguments, unchanged and in the same
 * order, to dispatchToObservers. That method hands the call to one ObserverList, which observe and
 * unobserve also update directly. Because the sink is a single object, every registration and
 * every callback in the process meets in that one list.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import us.zoom.proguard.InterpretationObserver
import us.zoom.proguard.Logger
import us.zoom.proguard.ObserverList
import us.zoom.proguard.Observable

/**
 * Being a Kotlin object, this is one process-wide instance, so registrations made anywhere receive
 * callbacks sent from anywhere.
 */
object ZmInterpretationSink : InterpretationObserver, Observable<InterpretationObserver> {
    private const val TAG = "ZmInterpretationSink"

    private val observers =
        ObserverList<InterpretationObserver>("InterpretationSink")

    /**
     * Every callback below goes through this one method, so changing dispatch here changes it for
     * all seven callbacks at once.
     */
    override fun dispatchToObservers(block: (InterpretationObserver) -> Unit) {
        observers.dispatchToObservers(block)
    }

    override fun observe(observer: InterpretationObserver) = observers.observe(observer)

    override fun unobserve(observer: InterpretationObserver) = observers.unobserve(observer)

    override fun OnInterpretationStart(confInstType: Int, roomID: Int) {
        // The log entry is written before dispatch, so it is recorded even if an observer's
        // handler throws.
        Logger.i(TAG, "OnInterpretationStart called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers {
            it.OnInterpretationStart(confInstType, roomID)
        }
    }

    override fun OnInterpretationStop(confInstType: Int, roomID: Int) {
        Logger.i(TAG, "OnInterpretationStop called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers {
            it.OnInterpretationStop(confInstType, roomID)
        }
    }

    /**
     * changeType is passed through as a raw Int; this sink neither checks nor maps it.
     */
    override fun OnInterpreterInfoChanged(
        confInstType: Int,
        roomID: Int,
        userID: Long,
        changeType: Int
    ) {
        Logger.i(
            TAG,
            "OnInterpreterInfoChanged called, confInstType=$confInstType, roomID=$roomID, userID=$userID, changeType=$changeType"
        )
        dispatchToObservers {
            it.OnInterpreterInfoChanged(
                confInstType,
                roomID,
                userID,
                changeType
            )
        }
    }

    override fun OnInterpreterListChanged(confInstType: Int, roomID: Int) {
        Logger.i(TAG, "OnInterpreterListChanged called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers {
            it.OnInterpreterListChanged(confInstType, roomID)
        }
    }

    /**
     * listenLanguage stays a raw Int code; no conversion to a language happens here.
     */
    override fun OnInterpreterListenLanChanged(
        confInstType: Int,
        roomID: Int,
        listenLanguage: Int
    ) {
        Logger.i(
            TAG,
            "OnInterpreterListenLanChanged called, confInstType=$confInstType, roomID=$roomID, listenLanguage=$listenLanguage"
        )
        dispatchToObservers {
            it.OnInterpreterListenLanChanged(confInstType, roomID, listenLanguage)
        }
    }

    /**
     * Only one userID is forwarded per call, so a change for several participants arrives as
     * separate calls.
     */
    override fun OnParticipantActiveLanChanged(
        confInstType: Int,
        roomID: Int,
        userID: Long
    ) {
        Logger.i(
            TAG,
            "OnParticipantActiveLanChanged called, confInstType=$confInstType, roomID=$roomID, userID=$userID"
        )
        dispatchToObservers {
            it.OnParticipantActiveLanChanged(confInstType, roomID, userID)
        }
    }

    /**
     * Unlike the changed event above, this one carries no user ID, only the conference instance
     * type and room.
     */
    override fun OnParticipantActiveLanInvalid(confInstType: Int, roomID: Int) {
        Logger.i(
            TAG,
            "OnParticipantActiveLanInvalid called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnParticipantActiveLanInvalid(confInstType, roomID)
        }
    }
}
