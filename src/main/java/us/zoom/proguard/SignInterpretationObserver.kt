/*
 * Each of the three callbacks takes the conference instance type and the room id first, then
 * either the changed users or the old and new status.
 */
package us.zoom.proguard

/** The sign-language-interpretation callbacks that the native core raises. */
interface SignInterpretationObserver {
    fun OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(confInstType: Int, roomID: Int, userIDArray: LongArray, isAllowTalkArray: BooleanArray)

    fun OnBatchSignLanguageInterpreterUserStatusChanged(confInstType: Int, roomID: Int, userIDArray: LongArray, optionsArray: LongArray)

    fun OnSignLanguageInterpretationStatusChange(confInstType: Int, roomID: Int, oldStatus: Int, newStatus: Int)
}
