/*
 * Each callback gets the conference instance type and room ID, so one observer can tell which
 * meeting instance and room an interpretation event belongs to.
 */
package us.zoom.proguard

/** The language-interpretation callbacks that the native core raises. */
interface InterpretationObserver {
    fun OnInterpretationStart(confInstType: Int, roomID: Int)

    fun OnInterpretationStop(confInstType: Int, roomID: Int)

    fun OnInterpreterInfoChanged(confInstType: Int, roomID: Int, userID: Long, changeType: Int)

    fun OnInterpreterListChanged(confInstType: Int, roomID: Int)

    fun OnInterpreterListenLanChanged(confInstType: Int, roomID: Int, listenLanguage: Int)

    fun OnParticipantActiveLanChanged(confInstType: Int, roomID: Int, userID: Long)

    fun OnParticipantActiveLanInvalid(confInstType: Int, roomID: Int)
}
