/*
 * Captures one batched user status change, made up of a command and four arrays: user IDs, unique
 * IDs, actions and self flags. When invoked, it forwards the batch to an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnBatchUserStatusChanged
 */
internal class ZmMeetingUISinkOnBatchUserStatusChangedClosure(private val confInstType: Int, private val roomID: Int, private val userCMD: Int, private val userIDArray: LongArray, private val uniqueUserIDArray: LongArray, private val userActionArray: IntArray, private val isMyselfArray: BooleanArray)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // None of the arrays is copied or length-checked here, so observers receive the same array
        // objects.
        it.OnBatchUserStatusChanged(confInstType, roomID, userCMD, userIDArray, uniqueUserIDArray, userActionArray, isMyselfArray)
    }
}
