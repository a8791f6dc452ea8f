/*
 * A single process-wide object that is both a MultiConfEventObserver and a host for other
 * observers of that type. Each sub-conference callback it receives (join, leave, switch, creation,
 * destruction, disclaimer, local state, material preparation) is first logged under TAG with all
 * of its arguments. It is then re-sent unchanged through dispatchToObservers. Registration,
 * removal and dispatch are all handed to one ObserverList, which is the only state shared across
 * calls.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MultiConfEventObserver
import us.zoom.proguard.ObserverHost
import us.zoom.proguard.ObserverList
import us.zoom.proguard.ZmLogger

/**
 * Logs each multi-conference event and forwards it to the registered observers.
 */
object ZmMultiConfEventSink : MultiConfEventObserver, ObserverHost<MultiConfEventObserver> {
    /**
     * Tag on every log line written by the callbacks below, so filtering on this string shows
     * every event this sink forwards.
     */
    private const val TAG = "ZmMultiConfEventSink"
    /**
     * Holds the registered observers. The string passed in is the ObserverList's own label,
     * separate from TAG. Because it lives in an object, one list is shared by the whole process.
     */
    private val delegate = ObserverList<MultiConfEventObserver>("MultiConfEventSink")

    override fun OnBeginJoinSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int) {
        ZmLogger.log(TAG, "OnBeginJoinSub called, confInstType=$confInstType, roomID=$roomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        // Logging comes before dispatch, so the event is already recorded even if an observer
        // throws while handling it.
        dispatchToObservers { it.OnBeginJoinSub(confInstType, roomID, reason, sponsorJoinIndex) }
    }

    override fun OnBeginLeaveSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int) {
        ZmLogger.log(TAG, "OnBeginLeaveSub called, confInstType=$confInstType, roomID=$roomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        dispatchToObservers { it.OnBeginLeaveSub(confInstType, roomID, reason, sponsorJoinIndex) }
    }

    /**
     * Unlike the other sub events, this one carries two room IDs. The new one comes before the old
     * one, and that order is kept in the log and in the forwarded call.
     */
    override fun OnBeginSwitchSub(
        confInstType: Int,
        newRoomID: Int,
        oldRoomID: Int,
        reason: Int,
        sponsorJoinIndex: Int,
    ) {
        ZmLogger.log(TAG, "OnBeginSwitchSub called, confInstType=$confInstType, newRoomID=$newRoomID, oldRoomID=$oldRoomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        dispatchToObservers { it.OnBeginSwitchSub(confInstType, newRoomID, oldRoomID, reason, sponsorJoinIndex) }
    }

    override fun OnJoinSub(confInstType: Int, roomID: Int, errorCode: Int) {
        ZmLogger.log(TAG, "OnJoinSub called, confInstType=$confInstType, roomID=$roomID, errorCode=$errorCode")
        dispatchToObservers { it.OnJoinSub(confInstType, roomID, errorCode) }
    }

    override fun OnLeaveSub(confInstType: Int, roomID: Int, errorCode: Int) {
        ZmLogger.log(TAG, "OnLeaveSub called, confInstType=$confInstType, roomID=$roomID, errorCode=$errorCode")
        dispatchToObservers { it.OnLeaveSub(confInstType, roomID, errorCode) }
    }

    /**
     * This event has no room ID. oldState is passed on as received even when hasOldState is false,
     * because this sink does not check it.
     */
    override fun OnLocalStateChanged(
        confInstType: Int,
        hasOldState: Boolean,
        oldState: Int,
        newState: Int,
    ) {
        ZmLogger.log(TAG, "OnLocalStateChanged called, confInstType=$confInstType, hasOldState=$hasOldState, oldState=$oldState, newState=$newState")
        dispatchToObservers { it.OnLocalStateChanged(confInstType, hasOldState, oldState, newState) }
    }

    override fun OnPrepareSubConfMaterial(confInstType: Int, roomID: Int) {
        ZmLogger.log(TAG, "OnPrepareSubConfMaterial called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers { it.OnPrepareSubConfMaterial(confInstType, roomID) }
    }

    override fun OnSignDisclaimer(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int) {
        ZmLogger.log(TAG, "OnSignDisclaimer called, confInstType=$confInstType, roomID=$roomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        dispatchToObservers { it.OnSignDisclaimer(confInstType, roomID, reason, sponsorJoinIndex) }
    }

    /**
     * isOK and subInstHandle are forwarded without checks, so observers receive the handle even
     * when isOK is false.
     */
    override fun OnSubConfCreated(confInstType: Int, roomID: Int, isOK: Boolean, subInstHandle: Long) {
        ZmLogger.log(TAG, "OnSubConfCreated called, confInstType=$confInstType, roomID=$roomID, isOK=$isOK, subInstHandle=$subInstHandle")
        dispatchToObservers { it.OnSubConfCreated(confInstType, roomID, isOK, subInstHandle) }
    }

    override fun OnSubConfDestroying(confInstType: Int, roomID: Int, subInstHandle: Long) {
        ZmLogger.log(TAG, "OnSubConfDestroying called, confInstType=$confInstType, roomID=$roomID, subInstHandle=$subInstHandle")
        dispatchToObservers { it.OnSubConfDestroying(confInstType, roomID, subInstHandle) }
    }

    override fun OnSwitchSub(confInstType: Int, roomID: Int, errorCode: Int) {
        ZmLogger.log(TAG, "OnSwitchSub called, confInstType=$confInstType, roomID=$roomID, errorCode=$errorCode")
        dispatchToObservers { it.OnSwitchSub(confInstType, roomID, errorCode) }
    }

    /**
     * Every callback above goes through here. The block is run by the ObserverList, so the order
     * of observers and any thread handling are decided there.
     */
    override fun dispatchToObservers(block: (MultiConfEventObserver) -> Unit) {
        delegate.dispatchToObservers(block)
    }

    /**
     * Adding or removing observers changes only delegate. This object keeps no other state.
     */
    override fun observe(observer: MultiConfEventObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: MultiConfEventObserver) {
        delegate.unobserve(observer)
    }
}
