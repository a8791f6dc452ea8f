/*
 * Callbacks for following a sub-conference through its join, leave and switch steps and its
 * creation and teardown. Every method takes the confInstType it concerns, and most take a roomID.
 */
package us.zoom.proguard

/** The multi-conference (sub-conference) callbacks that the native core raises. */
interface MultiConfEventObserver {
    /**
     * The Begin callbacks take a reason and a sponsorJoinIndex, while OnJoinSub, OnLeaveSub and
     * OnSwitchSub report only an errorCode.
     */
    fun OnBeginJoinSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int)

    fun OnBeginLeaveSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int)

    /**
     * Takes both the room being entered and the room being left.
     */
    fun OnBeginSwitchSub(confInstType: Int, newRoomID: Int, oldRoomID: Int, reason: Int, sponsorJoinIndex: Int)

    fun OnJoinSub(confInstType: Int, roomID: Int, errorCode: Int)

    fun OnLeaveSub(confInstType: Int, roomID: Int, errorCode: Int)

    fun OnLocalStateChanged(confInstType: Int, hasOldState: Boolean, oldState: Int, newState: Int)

    fun OnPrepareSubConfMaterial(confInstType: Int, roomID: Int)

    fun OnSignDisclaimer(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int)

    /**
     * Pairs with OnSubConfDestroying, which takes the same confInstType, roomID and subInstHandle
     * parameters.
     */
    fun OnSubConfCreated(confInstType: Int, roomID: Int, isOK: Boolean, subInstHandle: Long)

    fun OnSubConfDestroying(confInstType: Int, roomID: Int, subInstHandle: Long)

    fun OnSwitchSub(confInstType: Int, roomID: Int, errorCode: Int)
}
